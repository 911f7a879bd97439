/*
 * Declares the welcome screen's MVP types on top of MVPContract. Each model request hands its
 * parsed result to an HttpCommonView: URLInfo for getBklist and getURL, and ConfigInfo for the
 * config loads and the ecpm report. The presenter's matching methods take only the activity and
 * flags.
 */
package com.special.integration.layer.alayer.welcome.assist;

import android.app.Activity;

import com.special.integration.layer.alayer.welcome.join.ConfigInfo;
import com.special.integration.layer.alayer.welcome.join.URLInfo;
import com.special.integration.layer.alayer.welcome.join.WelcomeApi;
import com.special.synthesize.common.http.assist.view.HttpCommonView;
import com.special.synthesize.layer.blayer.assist.BaseInfo;
import com.special.synthesize.layer.clayer.assist.MVPContract;

import java.util.List;

/**
 * The welcome screen's model, view and presenter.
 */
public interface WelcomeContract {
    /**
     * The server requests of the launch.
     */
    interface Model extends MVPContract.Model {
        void getBklist(Activity activity, HttpCommonView<URLInfo> view);

        /**
         * The Class argument names the type the response is parsed into. Here it is always
         * ConfigInfo, which matches the view's type.
         */
        void getData(Activity activity, List<String> bklist, Class<ConfigInfo> type, HttpCommonView<ConfigInfo> view);

        void getDataTwo(Activity activity, List<String> bklist, Class<ConfigInfo> type, HttpCommonView<ConfigInfo> view);

        void getURL(Activity activity, HttpCommonView<URLInfo> view);

        void submitData(Activity activity, String ecpm, WelcomeApi.Companion.EcpmType ecpmType, String description, Class<ConfigInfo> type, HttpCommonView<ConfigInfo> view);
    }

    interface View extends MVPContract.View {
    }

    /**
     * The bounds tie the presenter to this contract's Model and View, so attachView and detachView
     * from MVPContract work with the welcome screen's own types.
     */
    interface Presenter<M extends Model, V extends View, I extends BaseInfo> extends MVPContract.Presenter<M, V, I> {
        public abstract void getBklist(Activity activity);

        public abstract void getDataTwo(Activity activity, boolean flag);

        public abstract void getURL(Activity activity);

        public abstract void submitData(Activity activity, String str, WelcomeApi.Companion.EcpmType ecpmType, String extra, boolean flag);
    }
}
