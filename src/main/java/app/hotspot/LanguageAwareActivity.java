/*
 * Activity base that recreates itself whenever a LanguageChangedEvent is posted on the default
 * EventBus, so its views are rebuilt after a language change.
 */
package app.hotspot;

import android.os.Bundle;

import androidx.annotation.Nullable;

import app.model.LanguageChangedEvent;

import com.trello.rxlifecycle4.components.support.RxAppCompatActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LanguageAwareActivity extends RxAppCompatActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lasts from onCreate to onDestroy, so even a stopped activity is recreated
        // when the language changes.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLanguageChangedEvent(LanguageChangedEvent event) {
        recreate();
    }
}
