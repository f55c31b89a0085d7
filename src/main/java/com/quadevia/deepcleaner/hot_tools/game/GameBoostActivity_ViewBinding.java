/*
 * Connects GameBoostActivity's fields to views found by id under a root view, and routes taps on
 * the boost image to clickBoost. The constructor fills the fields in one pass. unbind reverses it:
 * it nulls the fields, removes the click listener, then lets the parent binding clear its own, and
 * it throws if run a second time.
 */
package com.quadevia.deepcleaner.hot_tools.game;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.quadevia.deepcleaner.R;
import com.quadevia.deepcleaner.base.ToolbarBaseActivity_ViewBinding;

public class GameBoostActivity_ViewBinding extends ToolbarBaseActivity_ViewBinding {
  /**
   * Held until unbind; a null value marks the bindings as cleared.
   */
  private GameBoostActivity target;

  private View boostView;

  @UiThread
  public GameBoostActivity_ViewBinding(GameBoostActivity target) {
    // Uses the window's decor view as the root, so every id is searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GameBoostActivity_ViewBinding(final GameBoostActivity target, View source) {
    super(target, source);

    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
    View view;
    // One lookup serves both the field and the click handler; a missing view fails here with the
    // quoted description.
    view = Utils.findRequiredView(source, R.id.image_game_boost, "field 'imageViewBoost' and method 'clickBoost'");
    target.imageViewBoost = Utils.castView(view, R.id.image_game_boost, "field 'imageViewBoost'", ImageView.class);
    // Kept so unbind can detach the listener after the field has been nulled.
    boostView = view;
    // The debouncing listener drops taps that arrive before the previous one has been handled, so
    // a quick double tap triggers clickBoost once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickBoost();
      }
    });
    target.lottieAnimationView = Utils.findRequiredViewAsType(source, R.id.lottie_game_boosting, "field 'lottieAnimationView'", LottieAnimationView.class);
    target.textViewBoostStatus = Utils.findRequiredViewAsType(source, R.id.text_game_boost_status, "field 'textViewBoostStatus'", TextView.class);
    target.cardViewAd = Utils.findRequiredViewAsType(source, R.id.layout_game_booster_ad, "field 'cardViewAd'", CardView.class);
  }

  @Override
  public void unbind() {
    GameBoostActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.imageViewBoost = null;
    target.lottieAnimationView = null;
    target.textViewBoostStatus = null;
    target.cardViewAd = null;

    boostView.setOnClickListener(null);
    boostView = null;

    super.unbind();
  }
}
