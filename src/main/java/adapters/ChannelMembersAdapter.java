package adapters;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.obroria.blinkchat.BR;
import com.obroria.blinkchat.R;
import com.obroria.blinkchat.databinding.ItemIntercomBinding;

import models.IntercomEngine;

/**
 * Shows each entry of the engine's mMembersList as one item_intercom row. The list is read in
 * place, not copied, so changes to it only appear after a notify call on this adapter.
 */
public class ChannelMembersAdapter extends RecyclerView.Adapter<ChannelMembersAdapter.ChannelViewHolder> {

    IntercomEngine engine;

    public ChannelMembersAdapter(IntercomEngine engine)
    {
        this.engine = engine;
    }
    @Override
    public ChannelMembersAdapter.ChannelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; attaching it here
        // too would fail when the row is added a second time.
        ItemIntercomBinding intercomBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_intercom, parent, false);
        return new ChannelMembersAdapter.ChannelViewHolder(intercomBinding);
    }

    @Override
    public void onBindViewHolder(ChannelViewHolder holder, int position) {
        // The position is valid only while mMembersList has the size getItemCount reported.
        holder.intercomBinding.setUserInfo(engine.mMembersList.get(position));
    }

    @Override
    public int getItemCount() {
        return engine.mMembersList.size();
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
