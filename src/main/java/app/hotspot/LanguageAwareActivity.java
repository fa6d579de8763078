package app.hotspot;

import android.os.Bundle;

import androidx.annotation.Nullable;

import app.model.LanguageChangedEvent;

import c.h.a.f.a.a_2;

import i.a.a.c_2;
import i.a.a.m;

import org.greenrobot.eventbus.ThreadMode;

public class LanguageAwareActivity extends a_2 {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        c_2.b().j(LanguageAwareActivity.this);
    }

    @Override
    public void onDestroy() {
        c_2.b().l(LanguageAwareActivity.this);
        super.onDestroy();
    }

    @m(threadMode = ThreadMode.MAIN)
    public void onLanguageChangedEvent(LanguageChangedEvent event) {
        recreate();
    }
}
