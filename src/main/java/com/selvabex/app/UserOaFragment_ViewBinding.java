/*
 * Wires a fragment's inflated layout to a UserOaFragment: the constructor looks up each required
 * view by its resource id, casts it to the expected widget type, stores it in a field on the
 * target, and for clickable views attaches a listener that calls one handler method on the target.
 * The superclass binds its own views first, and the base unbind runs last, so base and subclass
 * bindings nest. Clickable views are also kept in private fields here so that unbind can detach
 * their listeners. The fragment may read its view fields only between construction and unbind;
 * unbind nulls them all and may run only once.
 */
package com.selvabex.app;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvabex.base.fragment.BaseFragment_ViewBinding;
import com.selvabex.dujiangyan.R;

/**
 * Extends the base binding so views declared in the fragment's superclass are bound by
 * BaseFragment_ViewBinding and only this fragment's own views are handled here.
 */
public class UserOaFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Non-null from construction until unbind; unbind uses null here as the marker that bindings
   * were already cleared.
   */
  private UserOaFragment target;

  /**
   * Each of these holds a view that received a click listener, kept only so unbind can remove that
   * listener. Views bound without a listener, such as user_name or the layouts, are stored on the
   * target alone and have no field here.
   */
  private View userHeadView;
  private View userNextTagView;
  private View userOaBossboxView;
  private View userOaAfficheView;
  private View userOaAttendView;
  private View userOaMaintainView;
  private View userOaCircleClassView;
  private View userLogoutView;
  private View alterPassView;
  private View alterPhoneView;
  private View userOaSafetyView;
  private View userOaSubmitNewsView;
  private View userOaManageNewsView;
  private View userOaMoralView;
  private View userOaMoralAdminView;
  private View userOaNoticeView;
  private View userOaReportOneView;
  private View userOaReportTwoView;
  private View userOaReportThreeView;
  private View userOaReportFourView;
  private View userOaReportFiveView;
  private View userOaPatrolOneView;
  private View userOaPatrolTwoView;
  private View userOaPatrolThreeView;
  private View userOaMoralPatrolOneView;
  private View userOaChoiceClassView;
  private View userOaTeaClassView;

  /**
   * Precondition: source must contain a view for every id used below, each of the stated widget
   * type. Otherwise the ButterKnife Utils calls throw IllegalStateException, and the description
   * string names the field and method involved. For example, a layout without R.id.user_oa_notice
   * fails with a message mentioning field 'notice' and method 'setDanger'. target is final because
   * every anonymous listener below captures it.
   */
  public UserOaFragment_ViewBinding(final UserOaFragment target, View source) {
    // Runs before any lookup here, so the base fragment's fields are already set when this
    // constructor assigns the subclass fields.
    super(target, source);

    this.target = target;

    // One scratch variable is reused for every clickable view: it is found once, cast into the
    // target field, saved in its private field, then given its listener.
    View view;
    // findRequiredView does the lookup alone, without a cast, because the same untyped View is
    // needed both for the cast and for attaching the listener.
    view = Utils.findRequiredView(source, R.id.user_head, "field 'user_head' and method 'setUphead'");
    // castView checks that the found view is an ImageView and throws with the given description if
    // it is not, so a layout change to a different widget type fails here rather than later in the
    // fragment.
    target.user_head = Utils.castView(view, R.id.user_head, "field 'user_head'", ImageView.class);
    userHeadView = view;
    // DebouncingOnClickListener funnels the click through ButterKnife's debounce, so a rapid
    // repeat tap does not run the handler twice; doClick is the hook it calls.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Calls the captured constructor parameter, not this.target, so clearing this.target in
        // unbind does not stop this call; removing the listener in unbind is what stops it.
        target.setUphead();
      }
    });
    // Views with no click handler use findRequiredViewAsType, which combines the lookup and the
    // type check in one call and keeps no local reference.
    target.user_name = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'user_name'", TextView.class);
    target.user_content = Utils.findRequiredViewAsType(source, R.id.user_content, "field 'user_content'", TextView.class);
    // The resource id, the field and the handler carry different names here: the view with id
    // user_next_tag goes into target.user_tag and its clicks call setLogin. Renaming any one of
    // them must keep this pairing.
    view = Utils.findRequiredView(source, R.id.user_next_tag, "field 'user_tag' and method 'setLogin'");
    target.user_tag = Utils.castView(view, R.id.user_next_tag, "field 'user_tag'", TextView.class);
    userNextTagView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setLogin();
      }
    });
    // Field boos_box receives the view with id user_oa_bossbox; the spelling is part of the
    // fragment's field name and must match it exactly.
    view = Utils.findRequiredView(source, R.id.user_oa_bossbox, "field 'boos_box' and method 'setBossBox'");
    target.boos_box = Utils.castView(view, R.id.user_oa_bossbox, "field 'boos_box'", TextView.class);
    userOaBossboxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setBossBox();
      }
    });
    view = Utils.findRequiredView(source, R.id.user_oa_affiche, "field 'affiche' and method 'setAffiche'");
    target.affiche = Utils.castView(view, R.id.user_oa_affiche, "field 'affiche'", TextView.class);
    userOaAfficheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setAffiche();
      }
    });
    // Clicks on the attend view call setAtten; the handler name differs from the field name, so
    // both must be kept in step with the fragment.
    view = Utils.findRequiredView(source, R.id.user_oa_attend, "field 'attend' and method 'setAtten'");
    target.attend = Utils.castView(view, R.id.user_oa_attend, "field 'attend'", TextView.class);
    userOaAttendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setAtten();
      }
    });
    // Layout containers are typed as RelativeLayout; if the XML changes the container type, this
    // cast fails at bind time.
    target.three_layout = Utils.findRequiredViewAsType(source, R.id.oa_three_layout, "field 'three_layout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.user_oa_maintain, "field 'maintain' and method 'setMaintain'");
    target.maintain = Utils.castView(view, R.id.user_oa_maintain, "field 'maintain'", TextView.class);
    userOaMaintainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setMaintain();
      }
    });
    // The circle_class view routes to setCircle, a shorter name than the field it belongs to.
    view = Utils.findRequiredView(source, R.id.user_oa_circle_class, "field 'circle_class' and method 'setCircle'");
    target.circle_class = Utils.castView(view, R.id.user_oa_circle_class, "field 'circle_class'", TextView.class);
    userOaCircleClassView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setCircle();
      }
    });
    // The logout view routes to setLogout on the target.
    view = Utils.findRequiredView(source, R.id.user_logout, "field 'logout' and method 'setLogout'");
    target.logout = Utils.castView(view, R.id.user_logout, "field 'logout'", TextView.class);
    userLogoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setLogout();
      }
    });
    view = Utils.findRequiredView(source, R.id.alter_pass, "field 'alter_pass' and method 'setAlterPass'");
    target.alter_pass = Utils.castView(view, R.id.alter_pass, "field 'alter_pass'", TextView.class);
    alterPassView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setAlterPass();
      }
    });
    // The alter_phone view's clicks go to setTell, not to a method named after the field.
    view = Utils.findRequiredView(source, R.id.alter_phone, "field 'alter_phone' and method 'setTell'");
    target.alter_phone = Utils.castView(view, R.id.alter_phone, "field 'alter_phone'", TextView.class);
    alterPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setTell();
      }
    });
    // safety_layout is bound as a container only; its clickable child safety is bound separately
    // just below.
    target.safety_layout = Utils.findRequiredViewAsType(source, R.id.user_oa_safety_layout, "field 'safety_layout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.user_oa_safety, "field 'safety' and method 'setSafety'");
    target.safety = Utils.castView(view, R.id.user_oa_safety, "field 'safety'", TextView.class);
    userOaSafetyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setSafety();
      }
    });
    // four_layout is a container bound without a listener, ahead of the submit_news view that
    // follows.
    target.four_layout = Utils.findRequiredViewAsType(source, R.id.oa_four_layout, "field 'four_layout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.user_oa_submit_news, "field 'submit_news' and method 'setSubmitNews'");
    target.submit_news = Utils.castView(view, R.id.user_oa_submit_news, "field 'submit_news'", TextView.class);
    userOaSubmitNewsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setSubmitNews();
      }
    });
    // manage_news_layout and manage_news form a container and clickable pair bound in that order,
    // like the safety pair above.
    target.manage_news_layout = Utils.findRequiredViewAsType(source, R.id.user_oa_manage_news_layout, "field 'manage_news_layout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.user_oa_manage_news, "field 'manage_news' and method 'setManageNews'");
    target.manage_news = Utils.castView(view, R.id.user_oa_manage_news, "field 'manage_news'", TextView.class);
    userOaManageNewsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setManageNews();
      }
    });
    target.two_layout = Utils.findRequiredViewAsType(source, R.id.oa_two_layout, "field 'two_layout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.user_oa_moral, "field 'moral' and method 'setMoral'");
    target.moral = Utils.castView(view, R.id.user_oa_moral, "field 'moral'", TextView.class);
    userOaMoralView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setMoral();
      }
    });
    // The admin variant of the moral entry has its own container, view and handler
    // (setMoralAdmin), independent of the moral view bound just above.
    target.two_layout_admin = Utils.findRequiredViewAsType(source, R.id.oa_two_layout_admin, "field 'two_layout_admin'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.user_oa_moral_admin, "field 'moral_admin' and method 'setMoralAdmin'");
    target.moral_admin = Utils.castView(view, R.id.user_oa_moral_admin, "field 'moral_admin'", TextView.class);
    userOaMoralAdminView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setMoralAdmin();
      }
    });
    // moral_tag, and later notice_tag and maintain_tag, are TextViews bound without listeners, so
    // they have no private field and unbind only nulls them on the target.
    target.moral_tag = Utils.findRequiredViewAsType(source, R.id.user_oa_moral_tag, "field 'moral_tag'", TextView.class);
    target.one_layout = Utils.findRequiredViewAsType(source, R.id.oa_one_layout, "field 'one_layout'", RelativeLayout.class);
    // The notice view's clicks call setDanger; the field, the id and the handler name do not match
    // one another.
    view = Utils.findRequiredView(source, R.id.user_oa_notice, "field 'notice' and method 'setDanger'");
    target.notice = Utils.castView(view, R.id.user_oa_notice, "field 'notice'", TextView.class);
    userOaNoticeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setDanger();
      }
    });
    target.notice_tag = Utils.findRequiredViewAsType(source, R.id.user_oa_notice_tag, "field 'notice_tag'", TextView.class);
    target.maintain_tag = Utils.findRequiredViewAsType(source, R.id.user_oa_maintain_tag, "field 'maintain_tag'", TextView.class);
    // The report entries from one to five each follow the same pattern: the RelativeLayout
    // container first, then the clickable TextView with its own handler (setReportOne through
    // setReportFive).
    target.report_one_layout = Utils.findRequiredViewAsType(source, R.id.user_oa_report_one_layout, "field 'report_one_layout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.user_oa_report_one, "field 'report_one' and method 'setReportOne'");
    target.report_one = Utils.castView(view, R.id.user_oa_report_one, "field 'report_one'", TextView.class);
    userOaReportOneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setReportOne();
      }
    });
    target.report_two_layout = Utils.findRequiredViewAsType(source, R.id.user_oa_report_two_layout, "field 'report_two_layout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.user_oa_report_two, "field 'report_two' and method 'setReportTwo'");
    target.report_two = Utils.castView(view, R.id.user_oa_report_two, "field 'report_two'", TextView.class);
    userOaReportTwoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setReportTwo();
      }
    });
    target.report_three_layout = Utils.findRequiredViewAsType(source, R.id.user_oa_report_three_layout, "field 'report_three_layout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.user_oa_report_three, "field 'report_three' and method 'setReportThree'");
    target.report_three = Utils.castView(view, R.id.user_oa_report_three, "field 'report_three'", TextView.class);
    userOaReportThreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setReportThree();
      }
    });
    target.report_four_layout = Utils.findRequiredViewAsType(source, R.id.user_oa_report_four_layout, "field 'report_four_layout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.user_oa_report_four, "field 'report_four' and method 'setReportFour'");
    target.report_four = Utils.castView(view, R.id.user_oa_report_four, "field 'report_four'", TextView.class);
    userOaReportFourView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setReportFour();
      }
    });
    target.report_five_layout = Utils.findRequiredViewAsType(source, R.id.user_oa_report_five_layout, "field 'report_five_layout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.user_oa_report_five, "field 'report_five' and method 'setReportFive'");
    target.report_five = Utils.castView(view, R.id.user_oa_report_five, "field 'report_five'", TextView.class);
    userOaReportFiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setReportFive();
      }
    });
    // The patrol entries from one to three repeat the container-then-view pattern, calling
    // setPatrolOne, setPatrolTwo and setPatrolThree.
    target.patrol_one_layout = Utils.findRequiredViewAsType(source, R.id.user_oa_patrol_one_layout, "field 'patrol_one_layout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.user_oa_patrol_one, "field 'patrol_one' and method 'setPatrolOne'");
    target.patrol_one = Utils.castView(view, R.id.user_oa_patrol_one, "field 'patrol_one'", TextView.class);
    userOaPatrolOneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setPatrolOne();
      }
    });
    target.patrol_two_layout = Utils.findRequiredViewAsType(source, R.id.user_oa_patrol_two_layout, "field 'patrol_two_layout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.user_oa_patrol_two, "field 'patrol_two' and method 'setPatrolTwo'");
    target.patrol_two = Utils.castView(view, R.id.user_oa_patrol_two, "field 'patrol_two'", TextView.class);
    userOaPatrolTwoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setPatrolTwo();
      }
    });
    target.patrol_three_layout = Utils.findRequiredViewAsType(source, R.id.user_oa_patrol_three_layout, "field 'patrol_three_layout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.user_oa_patrol_three, "field 'patrol_three' and method 'setPatrolThree'");
    target.patrol_three = Utils.castView(view, R.id.user_oa_patrol_three, "field 'patrol_three'", TextView.class);
    userOaPatrolThreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setPatrolThree();
      }
    });
    // The ids carry an _one suffix while the fields moral_patrol_layout and moral_patrol and the
    // handler setMoralPatrol do not.
    target.moral_patrol_layout = Utils.findRequiredViewAsType(source, R.id.user_oa_moral_patrol_one_layout, "field 'moral_patrol_layout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.user_oa_moral_patrol_one, "field 'moral_patrol' and method 'setMoralPatrol'");
    target.moral_patrol = Utils.castView(view, R.id.user_oa_moral_patrol_one, "field 'moral_patrol'", TextView.class);
    userOaMoralPatrolOneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setMoralPatrol();
      }
    });
    target.fiv_layout = Utils.findRequiredViewAsType(source, R.id.oa_fiv_layout, "field 'fiv_layout'", RelativeLayout.class);
    // The field is spelled chioce_class while the id and handler use choice; the cast writes into
    // the misspelled field, so the fragment must declare it with that exact spelling.
    view = Utils.findRequiredView(source, R.id.user_oa_choice_class, "field 'chioce_class' and method 'setChoiceClass'");
    target.chioce_class = Utils.castView(view, R.id.user_oa_choice_class, "field 'chioce_class'", TextView.class);
    userOaChoiceClassView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setChoiceClass();
      }
    });
    // The last binding; tea_class has no container bound in this class.
    view = Utils.findRequiredView(source, R.id.user_oa_tea_class, "field 'tea_class' and method 'setTeaClass'");
    target.tea_class = Utils.castView(view, R.id.user_oa_tea_class, "field 'tea_class'", TextView.class);
    userOaTeaClassView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setTeaClass();
      }
    });
  }

  /**
   * Reverses the constructor: nulls the target's view fields, then detaches and drops every
   * listener view, then lets the base class clear its own bindings. It may be called only once per
   * instance.
   */
  @Override
  public void unbind() {
    // Copies the target into a local and clears the field before any other work, so a second call,
    // even one made after a failure partway through, sees null and throws instead of clearing
    // again.
    UserOaFragment target = this.target;
    // A second unbind is a usage error and is reported, not silently ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point the fragment's view fields are null, so any fragment code that touches them
    // after unbind will hit a NullPointerException instead of reaching detached views.
    target.user_head = null;
    target.user_name = null;
    target.user_content = null;
    target.user_tag = null;
    target.boos_box = null;
    target.affiche = null;
    target.attend = null;
    target.three_layout = null;
    target.maintain = null;
    target.circle_class = null;
    target.logout = null;
    target.alter_pass = null;
    target.alter_phone = null;
    target.safety_layout = null;
    target.safety = null;
    target.four_layout = null;
    target.submit_news = null;
    target.manage_news_layout = null;
    target.manage_news = null;
    target.two_layout = null;
    target.moral = null;
    target.two_layout_admin = null;
    target.moral_admin = null;
    target.moral_tag = null;
    target.one_layout = null;
    target.notice = null;
    target.notice_tag = null;
    target.maintain_tag = null;
    target.report_one_layout = null;
    target.report_one = null;
    target.report_two_layout = null;
    target.report_two = null;
    target.report_three_layout = null;
    target.report_three = null;
    target.report_four_layout = null;
    target.report_four = null;
    target.report_five_layout = null;
    target.report_five = null;
    target.patrol_one_layout = null;
    target.patrol_one = null;
    target.patrol_two_layout = null;
    target.patrol_two = null;
    target.patrol_three_layout = null;
    target.patrol_three = null;
    target.moral_patrol_layout = null;
    target.moral_patrol = null;
    target.fiv_layout = null;
    target.chioce_class = null;
    target.tea_class = null;

    // Removing each listener breaks the link from the view to the anonymous listener, and through
    // it to the fragment captured in the constructor. Setting the private field to null then drops
    // this binding's own reference to the view.
    userHeadView.setOnClickListener(null);
    userHeadView = null;
    userNextTagView.setOnClickListener(null);
    userNextTagView = null;
    userOaBossboxView.setOnClickListener(null);
    userOaBossboxView = null;
    userOaAfficheView.setOnClickListener(null);
    userOaAfficheView = null;
    userOaAttendView.setOnClickListener(null);
    userOaAttendView = null;
    userOaMaintainView.setOnClickListener(null);
    userOaMaintainView = null;
    userOaCircleClassView.setOnClickListener(null);
    userOaCircleClassView = null;
    userLogoutView.setOnClickListener(null);
    userLogoutView = null;
    alterPassView.setOnClickListener(null);
    alterPassView = null;
    alterPhoneView.setOnClickListener(null);
    alterPhoneView = null;
    userOaSafetyView.setOnClickListener(null);
    userOaSafetyView = null;
    userOaSubmitNewsView.setOnClickListener(null);
    userOaSubmitNewsView = null;
    userOaManageNewsView.setOnClickListener(null);
    userOaManageNewsView = null;
    userOaMoralView.setOnClickListener(null);
    userOaMoralView = null;
    userOaMoralAdminView.setOnClickListener(null);
    userOaMoralAdminView = null;
    userOaNoticeView.setOnClickListener(null);
    userOaNoticeView = null;
    userOaReportOneView.setOnClickListener(null);
    userOaReportOneView = null;
    userOaReportTwoView.setOnClickListener(null);
    userOaReportTwoView = null;
    userOaReportThreeView.setOnClickListener(null);
    userOaReportThreeView = null;
    userOaReportFourView.setOnClickListener(null);
    userOaReportFourView = null;
    userOaReportFiveView.setOnClickListener(null);
    userOaReportFiveView = null;
    userOaPatrolOneView.setOnClickListener(null);
    userOaPatrolOneView = null;
    userOaPatrolTwoView.setOnClickListener(null);
    userOaPatrolTwoView = null;
    userOaPatrolThreeView.setOnClickListener(null);
    userOaPatrolThreeView = null;
    userOaMoralPatrolOneView.setOnClickListener(null);
    userOaMoralPatrolOneView = null;
    userOaChoiceClassView.setOnClickListener(null);
    userOaChoiceClassView = null;
    userOaTeaClassView.setOnClickListener(null);
    userOaTeaClassView = null;

    // The base class unbinds last, mirroring the constructor where it bound first.
    super.unbind();
  }
}
