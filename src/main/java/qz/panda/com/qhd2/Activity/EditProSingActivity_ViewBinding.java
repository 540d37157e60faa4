/*
 * Binds an EditProSingActivity to its layout. The two-argument constructor looks up each required
 * view under a root view, casts it to the widget type the activity field declares and assigns it.
 * It then attaches debounced click listeners that all forward to the activity's one onViewClicked
 * method. The views that get listeners are also kept in private fields, because unbind needs them
 * to detach those listeners after it clears the activity fields. unbind works once per binding and
 * throws on a second call.
 */
package qz.panda.com.qhd2.Activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import qz.panda.com.qhd2.R;

public class EditProSingActivity_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, which is how a repeated unbind is detected.
   */
  private EditProSingActivity target;

  /**
   * Holds the view found for R.id.image so unbind can remove its listener; the next four fields do
   * the same for im_back, submit2, submit1 and add.
   */
  private View view2131362238;

  private View view2131362226;

  private View view2131362855;

  private View view2131362854;

  private View view2131361893;

  public EditProSingActivity_ViewBinding(EditProSingActivity target) {
    // Searches from the window's decor view, so the activity's layout must already be set or the
    // required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  public EditProSingActivity_ViewBinding(final EditProSingActivity target, View source) {
    this.target = target;

    View view;
    // Looked up once as a plain View because it is both the image field and a click source; the
    // description text only appears in the exception raised when the id is absent.
    view = Utils.findRequiredView(source, R.id.image, "field 'image' and method 'onViewClicked'");
    target.image = Utils.castView(view, R.id.image, "field 'image'", ImageView.class);
    view2131362238 = view;
    // The debouncing listener filters rapid repeated taps before doClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These views carry no listener, so lookup and cast happen in one call; a missing id or a
    // different widget type throws rather than leaving a field null.
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", EditText.class);
    target.jianjie = Utils.findRequiredViewAsType(source, R.id.jianjie, "field 'jianjie'", EditText.class);
    target.beizhu = Utils.findRequiredViewAsType(source, R.id.beizhu, "field 'beizhu'", EditText.class);
    target.xinghao = Utils.findRequiredViewAsType(source, R.id.xinghao, "field 'xinghao'", EditText.class);
    target.guige = Utils.findRequiredViewAsType(source, R.id.guige, "field 'guige'", EditText.class);
    target.caizhi = Utils.findRequiredViewAsType(source, R.id.caizhi, "field 'caizhi'", EditText.class);
    target.waiguan = Utils.findRequiredViewAsType(source, R.id.waiguan, "field 'waiguan'", EditText.class);
    target.jiage = Utils.findRequiredViewAsType(source, R.id.jiage, "field 'jiage'", EditText.class);
    target.zhouqi = Utils.findRequiredViewAsType(source, R.id.zhouqi, "field 'zhouqi'", EditText.class);
    target.fahuo = Utils.findRequiredViewAsType(source, R.id.fahuo, "field 'fahuo'", EditText.class);
    target.input_2d = Utils.findRequiredViewAsType(source, R.id.input_2d, "field 'input_2d'", EditText.class);
    target.input_3d = Utils.findRequiredViewAsType(source, R.id.input_3d, "field 'input_3d'", EditText.class);
    target.learnlj = Utils.findRequiredViewAsType(source, R.id.learnlj, "field 'learnlj'", EditText.class);
    target.lianjie = Utils.findRequiredViewAsType(source, R.id.lianjie, "field 'lianjie'", EditText.class);
    target.input_shouce = Utils.findRequiredViewAsType(source, R.id.input_shouce, "field 'input_shouce'", EditText.class);
    // This is the one field here whose name differs from its id: input_js is filled from
    // R.id.input_jisuan.
    target.input_js = Utils.findRequiredViewAsType(source, R.id.input_jisuan, "field 'input_js'", EditText.class);
    target.errorMsg = Utils.findRequiredViewAsType(source, R.id.errorMsg, "field 'errorMsg'", TextView.class);
    target.jqlist = Utils.findRequiredViewAsType(source, R.id.jqlist, "field 'jqlist'", RecyclerView.class);
    // Kept as a plain View, with no type check.
    target.views = Utils.findRequiredView(source, R.id.views, "field 'views'");
    // im_back, submit2, submit1 and add have no activity field; only their clicks are bound, all
    // to the same onViewClicked, which has to tell them apart by view id.
    view = Utils.findRequiredView(source, R.id.im_back, "method 'onViewClicked'");
    view2131362226 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.submit2, "method 'onViewClicked'");
    view2131362855 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.submit1, "method 'onViewClicked'");
    view2131362854 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add, "method 'onViewClicked'");
    view2131361893 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    EditProSingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the binding no longer refers to the activity even if the
    // binding object stays alive.
    this.target = null;

    target.image = null;
    target.name = null;
    target.jianjie = null;
    target.beizhu = null;
    target.xinghao = null;
    target.guige = null;
    target.caizhi = null;
    target.waiguan = null;
    target.jiage = null;
    target.zhouqi = null;
    target.fahuo = null;
    target.input_2d = null;
    target.input_3d = null;
    target.learnlj = null;
    target.lianjie = null;
    target.input_shouce = null;
    target.input_js = null;
    target.errorMsg = null;
    target.jqlist = null;
    target.views = null;

    // Removing each listener drops the anonymous listener's reference to the activity.
    view2131362238.setOnClickListener(null);
    view2131362238 = null;
    view2131362226.setOnClickListener(null);
    view2131362226 = null;
    view2131362855.setOnClickListener(null);
    view2131362855 = null;
    view2131362854.setOnClickListener(null);
    view2131362854 = null;
    view2131361893.setOnClickListener(null);
    view2131361893 = null;
  }
}
