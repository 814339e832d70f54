/*
 * Turns a layout resource id and its inflated root view into the matching binding class.
 * getDataBinder converts the resource id to a small local constant, reads the root view's tag and
 * picks the implementation whose tag string matches. getLayoutId does the reverse lookup, from tag
 * to resource id, and convertBrIdToString turns a BR number into its variable name.
 * collectDependencies adds the base-adapters mapper from the data binding library.
 */
package com.obroria.blinkchat;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.obroria.blinkchat.databinding.ActivityDashboardBindingImpl;
import com.obroria.blinkchat.databinding.ActivityDashboardBindingLandImpl;
import com.obroria.blinkchat.databinding.ActivityIntercomBindingImpl;
import com.obroria.blinkchat.databinding.ItemIntercomBindingImpl;
import com.obroria.blinkchat.databinding.SceneJoinRoomBindingImpl;
import com.obroria.blinkchat.databinding.SceneRoomJoinedBindingImpl;
import com.obroria.blinkchat.databinding.SceneRoomJoinedFinalBindingImpl;
import com.obroria.blinkchat.databinding.SceneRoomJoinedLatestBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids start at 1 because SparseIntArray.get returns 0 for a missing key, so the later
   * check "> 0" means the layout belongs to this mapper.
   */
  private static final int LAYOUT_ACTIVITYDASHBOARD = 1;

  private static final int LAYOUT_ACTIVITYINTERCOM = 2;

  private static final int LAYOUT_ITEMINTERCOM = 3;

  private static final int LAYOUT_SCENEJOINROOM = 4;

  private static final int LAYOUT_SCENEROOMJOINED = 5;

  private static final int LAYOUT_SCENEROOMJOINEDFINAL = 6;

  private static final int LAYOUT_SCENEROOMJOINEDLATEST = 7;

  /**
   * Capacity 7 matches the seven layouts put into it below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(7);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_dashboard, LAYOUT_ACTIVITYDASHBOARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_intercom, LAYOUT_ACTIVITYINTERCOM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_intercom, LAYOUT_ITEMINTERCOM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.scene_join_room, LAYOUT_SCENEJOINROOM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.scene_room_joined, LAYOUT_SCENEROOMJOINED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.scene_room_joined_final, LAYOUT_SCENEROOMJOINEDFINAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.scene_room_joined_latest, LAYOUT_SCENEROOMJOINEDLATEST);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, R.layout.item_intercom gives 3. Any layout not in the table gives 0 and falls
    // through to return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag on the root view names the layout folder and the root index, such as
      // "layout/item_intercom_0". A known layout without a tag cannot be matched, hence the
      // exception.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYDASHBOARD: {
          if ("layout/activity_dashboard_0".equals(tag)) {
            return new ActivityDashboardBindingImpl(component, view);
          }
          // activity_dashboard has a landscape variant, so one local id leads to two
          // implementations, chosen by the folder in the tag.
          if ("layout-land/activity_dashboard_0".equals(tag)) {
            return new ActivityDashboardBindingLandImpl(component, view);
          }
          // A known layout whose tag matches none of its variants is an error, not a null result.
          throw new IllegalArgumentException("The tag for activity_dashboard is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYINTERCOM: {
          if ("layout/activity_intercom_0".equals(tag)) {
            return new ActivityIntercomBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_intercom is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMINTERCOM: {
          if ("layout/item_intercom_0".equals(tag)) {
            return new ItemIntercomBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_intercom is invalid. Received: " + tag);
        }
        case  LAYOUT_SCENEJOINROOM: {
          if ("layout/scene_join_room_0".equals(tag)) {
            return new SceneJoinRoomBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for scene_join_room is invalid. Received: " + tag);
        }
        case  LAYOUT_SCENEROOMJOINED: {
          if ("layout/scene_room_joined_0".equals(tag)) {
            return new SceneRoomJoinedBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for scene_room_joined is invalid. Received: " + tag);
        }
        case  LAYOUT_SCENEROOMJOINEDFINAL: {
          if ("layout/scene_room_joined_final_0".equals(tag)) {
            return new SceneRoomJoinedFinalBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for scene_room_joined_final is invalid. Received: " + tag);
        }
        case  LAYOUT_SCENEROOMJOINEDLATEST: {
          if ("layout/scene_room_joined_latest_0".equals(tag)) {
            return new SceneRoomJoinedLatestBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for scene_room_joined_latest is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Handles layouts inflated into several root views. Null or empty input returns null before
    // any lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // No layout listed here yields a binding from several roots, so a known layout only has its
    // first view's tag checked, and the method then returns null.
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0, the same result as a tag that is not in the table.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // For example, both "layout/activity_dashboard_0" and "layout-land/activity_dashboard_0"
    // return R.layout.activity_dashboard. An unknown tag returns 0.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Ids outside 0 to 11, such as 12, are not in the table, so this returns null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The library's own mapper is listed so that its bindings can be resolved together with this
    // one.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    /**
     * Keys 0 to 11 mirror the constants in BR, so a change to BR needs the same change here.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(12);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "channelJoined");
      sKeys.put(2, "intercomEngine");
      sKeys.put(3, "mChannelName");
      sKeys.put(4, "mMembersList");
      sKeys.put(5, "mNickname");
      sKeys.put(6, "message");
      sKeys.put(7, "minutes");
      sKeys.put(8, "muted");
      sKeys.put(9, "myAdapter");
      sKeys.put(10, "remoteMuted");
      sKeys.put(11, "userInfo");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * Eight tags cover seven layouts because activity_dashboard has both a portrait and a
     * landscape tag.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(8);

    static {
      sKeys.put("layout/activity_dashboard_0", com.obroria.blinkchat.R.layout.activity_dashboard);
      sKeys.put("layout-land/activity_dashboard_0", com.obroria.blinkchat.R.layout.activity_dashboard);
      sKeys.put("layout/activity_intercom_0", com.obroria.blinkchat.R.layout.activity_intercom);
      sKeys.put("layout/item_intercom_0", com.obroria.blinkchat.R.layout.item_intercom);
      sKeys.put("layout/scene_join_room_0", com.obroria.blinkchat.R.layout.scene_join_room);
      sKeys.put("layout/scene_room_joined_0", com.obroria.blinkchat.R.layout.scene_room_joined);
      sKeys.put("layout/scene_room_joined_final_0", com.obroria.blinkchat.R.layout.scene_room_joined_final);
      sKeys.put("layout/scene_room_joined_latest_0", com.obroria.blinkchat.R.layout.scene_room_joined_latest);
    }
  }
}
