/*
 * Static helpers that build ShowcaseView tips, each pointing at a view given by resource id or at
 * any Target, with a title, a text and the CustomShowcaseTheme style. The builderTip variants
 * return a configured Builder so that callers can add more options. The callback variants attach a
 * listener that calls ICallback.call(null) when the tip hides. The showTip overloads build the tip
 * directly, and two of them also move its button using the given layout params.
 */
package suporte;

import android.app.Activity;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.github.amlcurran.showcaseview.OnShowcaseEventListener;
import com.github.amlcurran.showcaseview.ShowcaseView;
import com.github.amlcurran.showcaseview.targets.Target;
import com.github.amlcurran.showcaseview.targets.ViewTarget;
import com.jeanjn.guiadeacademia.R;

public class ShowTipHelper {
    public static ShowcaseView.Builder builderTip(Activity activity, int resId, String title, String info){
        // ViewTarget finds the view by this id in the activity, so the id must belong to the
        // activity's current layout.
        final Target target = new ViewTarget(resId, activity);
        return new ShowcaseView.Builder(activity)
                .setTarget(target)
                .setContentTitle(title)
                .setContentText(info)
                .setStyle(R.style.CustomShowcaseTheme);
    }
    public static ShowcaseView.Builder builderTip(Activity activity,Target target, String title, String info){
        return new ShowcaseView.Builder(activity)
                .setTarget(target)
                .setContentTitle(title)
                .setContentText(info)
                .setStyle(R.style.CustomShowcaseTheme);
    }
    public static ShowcaseView.Builder builderTip(Activity activity, int resId, String title, String info, final ICallback callback){
        // Builds on the id-based builder; only onShowcaseViewHide does anything, and the other
        // listener methods are left empty.
        return builderTip(activity, resId, title, info).setShowcaseEventListener(new OnShowcaseEventListener() {
            @Override
            public void onShowcaseViewHide(ShowcaseView showcaseView) {
                // The callback must be non-null, or hiding the tip throws a NullPointerException.
                callback.call(null);
            }

            @Override
            public void onShowcaseViewDidHide(ShowcaseView showcaseView) {

            }

            @Override
            public void onShowcaseViewShow(ShowcaseView showcaseView) {

            }

            @Override
            public void onShowcaseViewTouchBlocked(MotionEvent motionEvent) {

            }
        });
    }
    public static ShowcaseView.Builder builderTip(Activity activity,Target target, String title, String info, final ICallback callback){
        // Same listener wiring as the id-based variant, applied to an arbitrary Target.
        return builderTip(activity, target, title, info).setShowcaseEventListener(new OnShowcaseEventListener() {
            @Override
            public void onShowcaseViewHide(ShowcaseView showcaseView) {
                callback.call(null);
            }

            @Override
            public void onShowcaseViewDidHide(ShowcaseView showcaseView) {

            }

            @Override
            public void onShowcaseViewShow(ShowcaseView showcaseView) {

            }

            @Override
            public void onShowcaseViewTouchBlocked(MotionEvent motionEvent) {

            }
        });
    }

    public static void showTip(Activity activity, int resId, String title, String info){
      // The value returned by build is discarded, so the caller keeps no handle to the tip.
      builderTip(activity,resId, title, info).build();
    }
    public static void showTip(Activity activity,Target target, String title, String info){
        builderTip(activity,target, title, info).build();
    }
    public static void showTip(Activity activity, int resId, String title, String info, final ICallback callback){
        builderTip(activity,resId, title, info,callback).build();
    }
    public static void showTip(Activity activity,Target target, String title, String info, final ICallback callback){
        builderTip(activity,target, title, info,callback).build();
    }
    public static void showTip(Activity activity, int resId, String title, String info, final ICallback callback,RelativeLayout.LayoutParams layout){
        // setButtonPosition is applied to the built view, after build has run.
        builderTip(activity,resId, title, info,callback).build().setButtonPosition(layout);
    }
    public static void showTip(Activity activity,Target target, String title, String info,final ICallback callback,RelativeLayout.LayoutParams layout){
       builderTip(activity,target, title, info,callback).build().setButtonPosition(layout);
    }


}
