package app.callbacks;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;

import androidx.camera.core.impl.utils.Threads;
import androidx.camera.video.internal.BufferProvider;
import androidx.camera.video.internal.audio.AudioSource;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.constraintlayout.motion.widget.ViewTransition;
import androidx.core.content.res.ResourcesCompat;
import androidx.lifecycle.DispatchQueue;
import androidx.room.MultiInstanceInvalidationClient;
import androidx.room.MultiInstanceInvalidationClient$callback$1;
import androidx.room.TransactionExecutor;

import com.cysania.android.app.model.LogResponse;
import com.cysania.android.app.network.ApiClient;
import com.cysania.android.ktslwnykq.startup.SplashInitActivity;
import com.reyun.plugin.oaid.IGetter;
import com.reyun.plugin.oaid.impl.HonorImpl;
import com.reyun.plugin.oaid.impl.HuaweiImpl;
import com.reyun.solar.engine.SolarEngineManager;
import com.reyun.solar.engine.identifier.oaid.OaidManager;
import com.reyun.solar.engine.infos.SEAppAchieveLevelModel;
import com.reyun.solar.engine.infos.SEAppAdShowEndModel;
import com.reyun.solar.engine.infos.SEAppCostCoinsModel;
import com.reyun.solar.engine.infos.SEAppEndPlayModel;
import com.reyun.solar.engine.infos.SEAppGameInitInfoModel;
import com.reyun.solar.engine.infos.SEAppGetCoinsModel;
import com.reyun.solar.engine.partner.StrategyBuilder;
import com.reyun.solar.engine.report.EventLibraryManager;
import com.reyun.solar.engine.report.ReportManager;
import com.reyun.solar.engine.utils.cache.AbsFastKV;
import com.reyun.solar.engine.utils.cache.LimitExecutor;

import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.json.JSONArray;
import org.json.JSONObject;

// Runs one of several deferred calls, chosen by kind, with two captured arguments
public final class CallbackRunnable implements Runnable {
    /**
     * Selects the branch in run. Each value fixes the runtime types that first and second must
     * have. A mismatch throws ClassCastException when run executes, not at construction.
     */
    public final int kind;
    public final Object first;
    public final Object second;

    public CallbackRunnable(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Kinds 0 to 28 are explicit. Any other value, including a negative one, falls to the
        // default, which needs a String and a JSONObject.
        switch (this.kind) {
            case 0:
                OaidManager.a((OaidManager) this.first, (Context) this.second);
                return;
            case 1:
                // Argument order differs between branches. Here and in kind 10 the Runnable comes
                // first. Kind 14 passes second before first.
                Threads.a((Runnable) this.first, (CountDownLatch) this.second);
                return;
            case 2:
                AudioSource.d((AudioSource) this.first, (BufferProvider) this.second);
                return;
            case 3:
                AudioSource.c((AudioSource.AudioSourceCallback) this.first, (Throwable) this.second);
                return;
            case 4:
                AudioSource.f((AudioSource) this.first, (CallbackToFutureAdapter.Completer) this.second);
                return;
            case 5:
                AudioSource.i((AudioSource) this.first, (AudioSource.AudioSourceCallback) this.second);
                return;
            case 6:
                ViewTransition.a(((ViewTransition) this.first), (View[]) this.second);
                return;
            case 7:
                ResourcesCompat.FontCallback.a((ResourcesCompat.FontCallback) this.first, (Typeface) this.second);
                return;
            case 8:
                DispatchQueue.a((DispatchQueue) this.first, (Runnable) this.second);
                return;
            case 9:
                MultiInstanceInvalidationClient$callback$1.a((MultiInstanceInvalidationClient) this.first, (String[]) this.second);
                return;
            case 10:
                TransactionExecutor.a((Runnable) this.first, (TransactionExecutor) this.second);
                return;
            case 11:
                SplashInitActivity.handleLogResponse((SplashInitActivity) this.first, (LogResponse) this.second);
                return;
            case 12:
                ((ApiClient.ApiCallback) this.first).onFailure((String) this.second);
                return;
            case 13:
                ((ApiClient.ApiCallback) this.first).onSuccess((JSONObject) this.second);
                return;
            case 14:
                EventLibraryManager.c((String) this.second, (EventLibraryManager) this.first);
                return;
            case 15:
                ReportManager.a(((ReportManager) this.first), (List) this.second);
                return;
            case 16:
                AbsFastKV.a((AbsFastKV) this.first, (String) this.second);
                return;
            case 17:
                LimitExecutor.a((LimitExecutor) this.first, (Runnable) this.second);
                return;
            case 18:
                HonorImpl.a((HonorImpl) this.first, (IGetter) this.second);
                return;
            case 19:
                HuaweiImpl.a((HuaweiImpl) this.first, (IGetter) this.second);
                return;
            case 20:
                SolarEngineManager.g((SolarEngineManager) this.first, (SEAppAchieveLevelModel) this.second);
                return;
            case 21:
                SolarEngineManager.i((SolarEngineManager) this.first, (SEAppGetCoinsModel) this.second);
                return;
            case 22:
                // Kinds 22 to 24 and the default pass no manager instance. There first is a model
                // or a String.
                SolarEngineManager.a((SEAppGameInitInfoModel) this.first, (StrategyBuilder) this.second);
                return;
            case 23:
                SolarEngineManager.a((SEAppGetCoinsModel) this.first, (StrategyBuilder) this.second);
                return;
            case 24:
                SolarEngineManager.a((String) this.first, (JSONArray) this.second);
                return;
            case 25:
                SolarEngineManager.h((SolarEngineManager) this.first, (SEAppCostCoinsModel) this.second);
                return;
            case 26:
                SolarEngineManager.a((SolarEngineManager) this.first, (SEAppGameInitInfoModel) this.second);
                return;
            case 27:
                SolarEngineManager.b((SolarEngineManager) this.first, (SEAppAdShowEndModel) this.second);
                return;
            case 28:
                SolarEngineManager.c((SolarEngineManager) this.first, (SEAppEndPlayModel) this.second);
                return;
            default:
                SolarEngineManager.a((String) this.first, (JSONObject) this.second);
                return;
        }
    }
}
