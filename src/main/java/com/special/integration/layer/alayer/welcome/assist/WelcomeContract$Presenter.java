package com.special.integration.layer.alayer.welcome.assist;

import android.app.Activity;

import com.special.integration.layer.alayer.welcome.join.WelcomeApi;
import com.special.synthesize.layer.blayer.assist.BaseInfo;
import com.special.synthesize.layer.clayer.assist.MVPContract$Presenter;

/**
 * Presenter contract for the welcome screen. Every request takes the calling Activity, and the
 * type parameters tie it to matching model, view and info types.
 */
public interface WelcomeContract$Presenter<M extends WelcomeContract$Model, V extends WelcomeContract$View, I extends BaseInfo> extends MVPContract$Presenter<M, V, I> {
    public abstract void getBklist(Activity activity);

    public abstract void getDataTwo(Activity activity, boolean flag);

    public abstract void getURL(Activity activity);

    public abstract void submitData(Activity activity, String str, WelcomeApi.Companion.EcpmType ecpmType, String extra, boolean flag);
}
