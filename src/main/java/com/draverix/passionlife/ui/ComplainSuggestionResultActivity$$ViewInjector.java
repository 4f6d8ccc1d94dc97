/*
 * Binds the result screen's views to ComplainSuggestionResultActivity and wires its click
 * handlers, looking each view up in the given source through ButterKnife's Finder. inject stores
 * twelve views into the activity's package-visible fields and attaches debounced click listeners
 * to seven views, which call back into comments, cancle, back and selectRbt. reset later clears
 * those twelve fields. Every lookup uses findRequiredView, so each listed id must exist in the
 * inflated layout, or injection stops at the first one that is absent.
 */
package com.draverix.passionlife.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.draverix.passionlife.R;

/**
 * The bound on T lets one injector serve the activity or any subclass while still writing its
 * fields directly.
 */
public class ComplainSuggestionResultActivity$$ViewInjector<T extends com.draverix.passionlife.ui.ComplainSuggestionResultActivity>
    implements ButterKnife.Injector<T>
{


  /**
   * One local is reused for every lookup, so each view is cast and assigned, or given a listener,
   * before the next lookup. The quoted description is used only in ButterKnife's error message
   * when a required view is absent.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.cs_result_title, "field 'csTitleTv'");
    target.csTitleTv = finder.castView(view, R.id.cs_result_title, "field 'csTitleTv'");
    view = finder.findRequiredView(source, R.id.cs_result_finishtime, "field 'csResultFinshTiemTv'");
    target.csResultFinshTiemTv = finder.castView(view, R.id.cs_result_finishtime, "field 'csResultFinshTiemTv'");
    view = finder.findRequiredView(source, R.id.cs_result_procession, "field 'csResultProcessionTv'");
    target.csResultProcessionTv = finder.castView(view, R.id.cs_result_procession, "field 'csResultProcessionTv'");
    view = finder.findRequiredView(source, R.id.cs_result_procesresult, "field 'csResultProcesresultTv'");
    target.csResultProcesresultTv = finder.castView(view, R.id.cs_result_procesresult, "field 'csResultProcesresultTv'");
    view = finder.findRequiredView(source, R.id.cs_result_member, "field 'csResultMemberTv'");
    target.csResultMemberTv = finder.castView(view, R.id.cs_result_member, "field 'csResultMemberTv'");
    view = finder.findRequiredView(source, R.id.activity_name, "field 'activityName'");
    target.activityName = finder.castView(view, R.id.activity_name, "field 'activityName'");
    // The one lookup result is both stored in csConmmentBt and given the listener, so the field
    // and the handler always refer to the same view.
    view = finder.findRequiredView(source, 2131558521, "field 'csConmmentBt' and method 'comments'");
    target.csConmmentBt = finder.castView(view, 2131558521, "field 'csConmmentBt'");
    // DebouncingOnClickListener ignores a click that arrives before the previous accepted click
    // has been re-enabled on the main thread. That gate is shared by every such listener, so a
    // fast double tap on any bound view runs its handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
          target.comments();
      }
    });
    view = finder.findRequiredView(source, 2131558514, "field 'csCancleBt' and method 'cancle'");
    target.csCancleBt = finder.castView(view, 2131558514, "field 'csCancleBt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
          target.cancle();
      }
    });
    view = finder.findRequiredView(source, R.id.cs_grade, "field 'csGrade'");
    target.csGrade = finder.castView(view, R.id.cs_grade, "field 'csGrade'");
    view = finder.findRequiredView(source, R.id.cs_comments_content, "field 'csCommentContentEt'");
    target.csCommentContentEt = finder.castView(view, R.id.cs_comments_content, "field 'csCommentContentEt'");
    view = finder.findRequiredView(source, R.id.cs_content_wb, "field 'csContentWb'");
    target.csContentWb = finder.castView(view, R.id.cs_content_wb, "field 'csContentWb'");
    view = finder.findRequiredView(source, R.id.cs_gone1_tv, "field 'gone1Tv'");
    target.gone1Tv = finder.castView(view, R.id.cs_gone1_tv, "field 'gone1Tv'");
    // Views bound only for a method are not stored in a field, so reset has nothing to clear for
    // them.
    view = finder.findRequiredView(source, 2131559332, "method 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
          target.back();
      }
    });
    // The four views from here on all route to selectRbt and pass the clicked view along, so the
    // activity tells them apart by id.
    view = finder.findRequiredView(source, 2131558518, "method 'selectRbt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.selectRbt(p0
        );
      }
    });
    view = finder.findRequiredView(source, 2131558519, "method 'selectRbt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.selectRbt(p0
        );
      }
    });
    view = finder.findRequiredView(source, 2131558517, "method 'selectRbt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.selectRbt(p0
        );
      }
    });
    view = finder.findRequiredView(source, 2131558520, "method 'selectRbt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.selectRbt(p0
        );
      }
    });
  }

  /**
   * Clears only the twelve stored references; the listeners attached in inject stay on their
   * views.
   */
  @Override public void reset(T target) {
    target.csTitleTv = null;
    target.csResultFinshTiemTv = null;
    target.csResultProcessionTv = null;
    target.csResultProcesresultTv = null;
    target.csResultMemberTv = null;
    target.activityName = null;
    target.csConmmentBt = null;
    target.csCancleBt = null;
    target.csGrade = null;
    target.csCommentContentEt = null;
    target.csContentWb = null;
    target.gone1Tv = null;
  }
}
