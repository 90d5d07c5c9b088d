/*
 * Picks the Android data-binding object for each of this app's layouts, given an inflated view and
 * the layout's resource id. The layoutTypes table turns a resource id into a small local number,
 * and the switch in getDataBinder branches on that number. The view's tag string then picks the
 * class, so one layout with a default and a w900dp version gives two different bindings.
 * tagLayoutIds answers the reverse question of which layout a tag belongs to. collectDependencies
 * adds the library's base-adapter mapper, and convertBrIdToString turns a numeric variable id back
 * into its name by reflection over BR.
 */
package net.jaltavia.dmsexplorer;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import databinding.ContentDetailFragmentBinding;
import databinding.ContentListActivityBinding;
import databinding.ContentListActivityW900Binding;
import databinding.ContentListItemBinding;
import databinding.ControlPanelBinding;
import databinding.DmcActivityBinding;
import databinding.MovieActivityBinding;
import databinding.MusicActivityBinding;
import databinding.PhotoActivityBinding;
import databinding.PropertyListItemBinding;
import databinding.RendererListItemBinding;
import databinding.RendererSelectDialogBinding;
import databinding.ServerDetailFragmentBinding;
import databinding.ServerListActivityBinding;
import databinding.ServerListActivityW900Binding;
import databinding.ServerListItemBinding;
import databinding.WebViewActivityBinding;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * SparseIntArray.get returns 0 for a missing key, so local numbers start at 1 and 0 means the
   * layout is not one of these 15.
   */
  public static final SparseIntArray layoutTypes = new SparseIntArray(15);

  static {
    // Each number here must match a case label in getDataBinder. Changing one side alone sends a
    // layout to the wrong binding class, or makes it fall through to the null return.
    layoutTypes.put(R.layout.content_detail_fragment, 1);
    layoutTypes.put(R.layout.content_list_activity, 2);
    layoutTypes.put(R.layout.content_list_item, 3);
    layoutTypes.put(R.layout.control_panel, 4);
    layoutTypes.put(R.layout.dmc_activity, 5);
    layoutTypes.put(R.layout.movie_activity, 6);
    layoutTypes.put(R.layout.music_activity, 7);
    layoutTypes.put(R.layout.photo_activity, 8);
    layoutTypes.put(R.layout.property_list_item, 9);
    layoutTypes.put(R.layout.renderer_list_item, 10);
    layoutTypes.put(R.layout.renderer_select_dialog, 11);
    layoutTypes.put(R.layout.server_detail_fragment, 12);
    layoutTypes.put(R.layout.server_list_activity, 13);
    layoutTypes.put(R.layout.server_list_item, 14);
    layoutTypes.put(R.layout.web_view_activity, 15);
  }

  /** Maps each tag that getDataBinder accepts, w900dp variants included, to its layout id. */
  public static final HashMap<String, Integer> tagLayoutIds = new HashMap<String, Integer>(17);

  static {
    // Each tag is the resource folder, a slash, the layout name and "_0". The two w900dp entries
    // point at the same id as their default folder, so 17 tags map onto 15 layouts.
    tagLayoutIds.put("layout/content_detail_fragment_0", R.layout.content_detail_fragment);
    tagLayoutIds.put("layout/content_list_activity_0", R.layout.content_list_activity);
    tagLayoutIds.put("layout-w900dp/content_list_activity_0", R.layout.content_list_activity);
    tagLayoutIds.put("layout/content_list_item_0", R.layout.content_list_item);
    tagLayoutIds.put("layout/control_panel_0", R.layout.control_panel);
    tagLayoutIds.put("layout/dmc_activity_0", R.layout.dmc_activity);
    tagLayoutIds.put("layout/movie_activity_0", R.layout.movie_activity);
    tagLayoutIds.put("layout/music_activity_0", R.layout.music_activity);
    tagLayoutIds.put("layout/photo_activity_0", R.layout.photo_activity);
    tagLayoutIds.put("layout/property_list_item_0", R.layout.property_list_item);
    tagLayoutIds.put("layout/renderer_list_item_0", R.layout.renderer_list_item);
    tagLayoutIds.put("layout/renderer_select_dialog_0", R.layout.renderer_select_dialog);
    tagLayoutIds.put("layout/server_detail_fragment_0", R.layout.server_detail_fragment);
    tagLayoutIds.put("layout/server_list_activity_0", R.layout.server_list_activity);
    tagLayoutIds.put("layout-w900dp/server_list_activity_0", R.layout.server_list_activity);
    tagLayoutIds.put("layout/server_list_item_0", R.layout.server_list_item);
    tagLayoutIds.put("layout/web_view_activity_0", R.layout.web_view_activity);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The base adapters mapper is listed as a dependency, so its bindings are reported alongside
    // this one's. The list capacity of 1 matches this single entry.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For a resource id not in layoutTypes the lookup gives 0, the if is skipped, and the method
    // returns null, meaning this mapper has no binding for that layout.
    int localizedLayoutId = layoutTypes.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is known to belong here. It tells which folder's
      // version was inflated, so a missing tag is an error rather than a null result.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case compares the tag by equals against fixed strings. A tag that names another
      // folder or layout for a known id throws IllegalArgumentException, naming the expected
      // layout and the tag received.
      switch(localizedLayoutId) {
        case  1: {
          if("layout/content_detail_fragment_0".equals(tag)) {
            return new ContentDetailFragmentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for content_detail_fragment is invalid. Received: " + tag);
        }
        case  2: {
          // Local number 2 has two versions. The tag "layout/content_list_activity_0" gives
          // ContentListActivityBinding, and "layout-w900dp/content_list_activity_0" gives
          // ContentListActivityW900Binding for the same resource id.
          if("layout/content_list_activity_0".equals(tag)) {
            return new ContentListActivityBinding(component, view);
          }
          if("layout-w900dp/content_list_activity_0".equals(tag)) {
            return new ContentListActivityW900Binding(component, view);
          }
          throw new IllegalArgumentException("The tag for content_list_activity is invalid. Received: " + tag);
        }
        case  3: {
          if("layout/content_list_item_0".equals(tag)) {
            return new ContentListItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for content_list_item is invalid. Received: " + tag);
        }
        case  4: {
          if("layout/control_panel_0".equals(tag)) {
            return new ControlPanelBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for control_panel is invalid. Received: " + tag);
        }
        case  5: {
          if("layout/dmc_activity_0".equals(tag)) {
            return new DmcActivityBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dmc_activity is invalid. Received: " + tag);
        }
        case  6: {
          if("layout/movie_activity_0".equals(tag)) {
            return new MovieActivityBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for movie_activity is invalid. Received: " + tag);
        }
        case  7: {
          if("layout/music_activity_0".equals(tag)) {
            return new MusicActivityBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for music_activity is invalid. Received: " + tag);
        }
        case  8: {
          if("layout/photo_activity_0".equals(tag)) {
            return new PhotoActivityBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for photo_activity is invalid. Received: " + tag);
        }
        case  9: {
          if("layout/property_list_item_0".equals(tag)) {
            return new PropertyListItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for property_list_item is invalid. Received: " + tag);
        }
        case  10: {
          if("layout/renderer_list_item_0".equals(tag)) {
            return new RendererListItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for renderer_list_item is invalid. Received: " + tag);
        }
        case  11: {
          if("layout/renderer_select_dialog_0".equals(tag)) {
            return new RendererSelectDialogBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for renderer_select_dialog is invalid. Received: " + tag);
        }
        case  12: {
          if("layout/server_detail_fragment_0".equals(tag)) {
            return new ServerDetailFragmentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for server_detail_fragment is invalid. Received: " + tag);
        }
        case  13: {
          if("layout/server_list_activity_0".equals(tag)) {
            return new ServerListActivityBinding(component, view);
          }
          // As with case 2, the w900dp tag of server_list_activity selects its own binding class,
          // while the default tag falls to ServerListActivityBinding above.
          if("layout-w900dp/server_list_activity_0".equals(tag)) {
            return new ServerListActivityW900Binding(component, view);
          }
          throw new IllegalArgumentException("The tag for server_list_activity is invalid. Received: " + tag);
        }
        case  14: {
          if("layout/server_list_item_0".equals(tag)) {
            return new ServerListItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for server_list_item is invalid. Received: " + tag);
        }
        case  15: {
          if("layout/web_view_activity_0".equals(tag)) {
            return new WebViewActivityBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for web_view_activity is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when layoutTypes has no entry for layoutId. Every case from 1 to 15 either
    // returns a binding or throws.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below is never read out of
    // range.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutTypes.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked. Even with a known layout and a non-null tag the
      // method still returns null, because no branch here builds a binding from several views.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null or unknown tag gives 0, which is no layout id.
    Integer layoutId = tag == null ? null : tagLayoutIds.get(tag);
    // The Integer is unboxed only after the null check, so a miss never throws. For example,
    // "layout-w900dp/server_list_activity_0" gives R.layout.server_list_activity, the same id as
    // the default tag.
    return layoutId == null ? 0 : layoutId;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // BR holds one public int constant for each binding variable, named after it, and _all for 0.
    for (Field field : BR.class.getFields()) {
      try {
        // getInt(null) reads each field as a static int. The first field whose value equals
        // localId wins, and getFields returns fields in no fixed order.
        if (field.getInt(null) == localId) {
          return field.getName();
        }
      } catch (IllegalAccessException e) {
        // getFields returns only public fields, and this catch turns the checked
        // IllegalAccessException into an unchecked one, so callers need no throws clause.
        throw new IllegalStateException(e);
      }
    }
    // No constant holds localId, so there is no name to report.
    return null;
  }
}
