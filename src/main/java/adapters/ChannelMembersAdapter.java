/*
 * Feeds a RecyclerView with one row per UserInfo, taken either from an engine's mMembersList or
 * from a collection passed in. members() picks the source again on every call, so getItemCount and
 * onBindViewHolder both read the current contents. Each row inflates item_intercom and hands its
 * UserInfo to the row's binding.
 */
package adapters;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.obroria.blinkchat.BR;
import com.obroria.blinkchat.R;
import com.obroria.blinkchat.databinding.ItemIntercomBinding;

import io.agora.rtc2.UserInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import models.IntercomEngine;

public class ChannelMembersAdapter extends RecyclerView.Adapter<ChannelMembersAdapter.ChannelViewHolder> {

    IntercomEngine engine;
    Collection<UserInfo> members;

    public ChannelMembersAdapter(IntercomEngine engine)
    {
        this.engine = engine;
    }

    /**
     * Shows a live collection of members instead, such as IntercomService.currentUsers() of the
     * old flow.
     */
    public ChannelMembersAdapter(Collection<UserInfo> members)
    {
        this.members = members;
    }

    private List<UserInfo> members() {
        // With an engine, its list is indexed directly; otherwise the collection is copied into a
        // new ArrayList on each call, so positional get works on any Collection, at the cost of
        // one copy per count and per bind.
        return engine != null ? engine.mMembersList : new ArrayList<>(members);
    }

    @Override
    public ChannelMembersAdapter.ChannelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToParent is false because the RecyclerView adds the row view itself.
        ItemIntercomBinding intercomBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_intercom, parent, false);
        return new ChannelMembersAdapter.ChannelViewHolder(intercomBinding);
    }

    @Override
    public void onBindViewHolder(ChannelViewHolder holder, int position) {
        // position indexes the same list whose size getItemCount reported.
        holder.intercomBinding.setUserInfo(members().get(position));
    }

    @Override
    public int getItemCount() {
        return members().size();
    }

    public static class ChannelViewHolder extends RecyclerView.ViewHolder
    {
        ItemIntercomBinding intercomBinding;

        public ChannelViewHolder(ItemIntercomBinding intercomBinding)
        {
            super(intercomBinding.getRoot());
            this.intercomBinding = intercomBinding;
        }
        public void bind(Object model) {
            intercomBinding.setVariable(BR.mMembersList, model);
            intercomBinding.executePendingBindings();
        }
    }
}
