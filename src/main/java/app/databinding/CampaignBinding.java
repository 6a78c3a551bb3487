/*
 * Abstract binding for a layout with a LinearLayout container and a title TextView. Both views are
 * exposed as final fields, and binding a CampaignDTO through setCampaign is left to a subclass.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.dalveno.generic.dto.CampaignDTO;

public abstract class CampaignBinding extends ViewDataBinding {
  public final LinearLayout container;

  public final TextView title;

  protected CampaignDTO campaign;

  protected CampaignBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout container, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.title = title;
  }

  public abstract void setCampaign(CampaignDTO campaign);
}
