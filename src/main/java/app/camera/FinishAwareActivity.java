/*
 * Lets an activity be closed by a broadcast. While resumed, it registers finishReceiver for the
 * actions from getFilterActions, and it unregisters in onPause. An intent with the action
 * finishActivity reaches handleFinishIntent, which unregisters and finishes; subclasses can
 * override that method or add actions. The system UI flags are reapplied on resume and whenever
 * the window regains focus.
 */
package app.camera;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.view.View;

import java.util.HashSet;
import java.util.Set;

import androidx.appcompat.app.AppCompatActivity;

public abstract class FinishAwareActivity extends AppCompatActivity {
    public ResourceNameResolver listener;

    /**
     * Builds a new set on each call. Subclasses can override it to listen for more actions.
     */
    public Set getFilterActions() {
        return new HashSet() {
            {
                add("finishActivity");
            }
        };
    }

    public void hideSystemUi() {
        View decorView = getWindow().getDecorView();
        if (decorView == null) {
            return;
        }
        decorView.setSystemUiVisibility(5894);
    }

    public void handleFinishIntent(Intent intent) {
        String action = intent.getAction();
        if (action == null || action.isEmpty()) {
            return;
        }
        if (action.equals("finishActivity")) {
            // Because the receiver is unregistered here, the later onPause unregister throws, and
            // its empty catch absorbs that.
            unregisterReceiver(this.finishReceiver);
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.listener = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            unregisterReceiver(this.finishReceiver);
        } catch (Exception e) {
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        hideSystemUi();
        IntentFilter filter = new IntentFilter();
        for (String action : (Set<String>) getFilterActions()) {
            filter.addAction(action);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // From Android 13, a dynamically registered receiver must declare whether it is
            // exported. Not exported keeps other apps from sending to it.
            registerReceiver(this.finishReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(this.finishReceiver, filter);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            hideSystemUi();
        }
    }

    public final BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction() == null) {
                return;
            }
            FinishAwareActivity.this.handleFinishIntent(intent);
        }
    };
}
