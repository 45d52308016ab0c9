/*
 * Defers one of many unrelated actions or lookups, selected by kind at construction, until invoke
 * is called; target supplies the object each branch needs. Each branch either computes and returns
 * a value or performs a side effect and returns UnitValue.INSTANCE. The cast applied to target
 * depends on kind, so pairing a kind with the wrong target type fails with ClassCastException at
 * invoke. BackCallbackRegistry pairs kind 17 with itself to build its controller lazily.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Build;

import androidx.compose.runtime.Recomposer;
import androidx.compose.runtime.saveable.SaveableStateRegistryWrapper;
import androidx.compose.ui.text.platform.style.ShaderBrushSpan;
import androidx.emoji2.emojipicker.EmojiPickerView;

import coil3.ImageLoader;
import coil3.decode.BitmapFactoryDecoder;
import coil3.gif.GifDecoder;
import coil3.network.NetworkFetcher;
import coil3.network.okhttp.OkHttpNetworkFetcher;

import com.dorvetor.hl.data.GeetestValidateData;
import com.dorvetor.hl.ui.dynamic.DynamicTopicSelectActivity;
import com.dorvetor.hl.ui.login.GeetestCaptchaActivity;
import com.dorvetor.hl.ui.mine.CancelAccountActivity;
import com.dorvetor.hl.ui.mine.MineSettingActivity;
import com.dorvetor.hl.ui.mine.PhoneChangeActivity;
import com.dorvetor.hl.ui.social.GroupManageActivity;
import com.dorvetor.hl.ui.social.MessagePageFragment;
import com.dorvetor.hl.ui.social.QrScanActivity;
import com.dorvetor.hl.viewmodel.CancelAccountViewModel;
import com.dorvetor.hl.viewmodel.ChatRoomViewModel;
import com.dorvetor.hl.viewmodel.MineViewModel;
import com.dorvetor.hl.viewmodel.PhoneChangeViewModel;
import com.dorvetor.tybase.base.ShyBaseActivity;
import com.dorvetor.tybase.base.ShyBaseFragment;
import com.dorvetor.tybase.view.SetPwdInput;

import kotlinx.serialization.PolymorphicSerializer;
import kotlinx.serialization.descriptors.SerialDescriptorImpl;

import okhttp3.Call;

import okio.internal.ResourceFileSystem;

public final class LazyDispatcher implements ResultProvider {
  public final int kind;
  public final Object target;

  public LazyDispatcher(Object target, int kind) {
    this.kind = kind;
    this.target = target;
  }

  @Override
  public final Object invoke() {
    int kind = this.kind;
    Object target = this.target;

    switch (kind) {
      // Kinds 0, 1, 7, 10, 11, 14, 16, 19 to 23 and 26 to 28 only pass target to another method
      // and return its result unchanged.
      case 0:
        return ResourceUtils.fromArray((Object[])target);
      case 1:
        return BitmapFactoryDecoder.a((BitmapFactoryDecoder)target);
      case 2: {
        CancelAccountActivity activity = (CancelAccountActivity)target;
        // codeRequested is set before the view model call, even if the send later fails.
        activity.codeRequested = true;
        CancelAccountViewModel viewModel = (CancelAccountViewModel)activity.getViewModel();
        GeetestValidateData data = null;
        // Captcha result is consumed once
        if (activity.captchaConfig.getEnabled()) {
          data = activity.pendingCaptchaData;
          activity.pendingCaptchaData = null;
        }
        viewModel.sendCode(data);
        return UnitValue.INSTANCE;
      }
      case 3: {
        VoiceRecorder recorder = (VoiceRecorder)target;
        Object amplitude;
        try {
          MediaRecorder mediaRecorder = recorder.mediaRecorder;
          // Dividing getMaxAmplitude by 32768 gives a float fraction, so 16384 becomes 0.5; with
          // no recorder the result is 0.
          amplitude = (mediaRecorder != null ? mediaRecorder.getMaxAmplitude() : 0) / 32768.0F;
        } catch (Throwable e) {
          // Any throwable is kept as a FailureResult instead of being rethrown, and the fallback
          // then replaces it.
          amplitude = new FailureResult(e);
        }
        // Normalized amplitude, 0 when it cannot be read
        Float fallback = 0.0F;
        return ((Number)(amplitude instanceof FailureResult ? fallback : amplitude)).floatValue();
      }
      case 4: {
        Activity activity = (DynamicTopicSelectActivity)target;
        // Defaults to false when the intent has no picker_mode extra.
        return activity.getIntent().getBooleanExtra("picker_mode", false);
      }
      case 5: {
        EmojiItemGroups items = ((EmojiPickerView)target).i;
        if (items == null) {
          CurveFitter.throwUninitialized("emojiPickerItems");
          // An unset item list fails through throwUninitialized instead of returning null.
          throw null;
        }
        return items;
      }
      case 6: {
        Activity activity = (GeetestCaptchaActivity)target;
        String stringExtra = activity.getIntent().getStringExtra("extra_geetest_captcha_id");
        // A missing captcha id becomes an empty string rather than null.
        return stringExtra == null ? "" : stringExtra;
      }
      case 7:
        return GifDecoder.a((GifDecoder)target);
      case 8: {
        GroupManageActivity activity = (GroupManageActivity)target;
        ((ChatRoomViewModel)activity.getViewModel()).dismissGroup(activity.groupId, new ActivityCallback(activity, 15));
        return UnitValue.INSTANCE;
      }
      case 9:
        // Scales 179 by screen density and truncates; for example, density 2.75 gives 492.
        return (int)(((LetterSidebar)target).context.getResources().getDisplayMetrics().density * 179.0F);
      case 10:
        return ImageLoader.Builder.f((ImageLoader.Builder)target);
      case 11:
        return ImageLoader.Builder.b((BuilderOptions)target);
      case 12: {
        MessagePageFragment fragment = (MessagePageFragment)target;
        Context context = fragment.requireContext();
        // requireContext throws if the fragment is not attached, so no activity is started in that
        // case.
        context.startActivity(new Intent(context, QrScanActivity.class));
        return UnitValue.INSTANCE;
      }
      case 13: {
        ShyBaseActivity activity = (MineSettingActivity)target;
        ((MineViewModel)activity.getViewModel()).logout();
        return UnitValue.INSTANCE;
      }
      case 14:
        return NetworkFetcher.Factory.a((ImageLoader)target);
      case 15: {
        Context context = (Context)target;
        Intent intent;
        // From SDK 26 this opens the per-app notification settings through a package extra; on
        // older versions it opens the app details screen through a package URI.
        if (Build.VERSION.SDK_INT >= 26) {
          intent = new Intent("android.settings.APP_NOTIFICATION_SETTINGS");
          intent.putExtra("android.provider.extra.APP_PACKAGE", context.getPackageName());
        } else {
          intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
          intent.setData(Uri.parse("package:" + context.getPackageName()));
        }
        try {
          // Adding the flag and starting the activity both sit inside the try, so Unit is returned
          // even when the start fails.
          intent.addFlags(268435456);
          context.startActivity(intent);
        } catch (Throwable e) {
          // Failure to open the settings screen is ignored
        }
        return UnitValue.INSTANCE;
      }
      case 16:
        return OkHttpNetworkFetcher.i((Call.Factory)target);
      case 17:
        // Builds the controller that BackCallbackRegistry reads through its LazyValue.
        return new ObservableHolder((BackCallbackRegistry)target);
      case 18: {
        PhoneChangeActivity activity = (PhoneChangeActivity)target;
        PhoneChangeViewModel viewModel = (PhoneChangeViewModel)activity.getViewModel();
        GeetestValidateData data;
        // Uses the same one-shot captcha handling as kind 2, but sets no requested flag.
        if (!activity.captchaConfig.getEnabled()) {
          data = null;
        } else {
          data = activity.pendingCaptchaData;
          activity.pendingCaptchaData = null;
        }
        // Sends the SMS code for the old-number step of a phone change, passing null as the first
        // argument.
        viewModel.sendSmsCode(null, "change_phone_old", data);
        return UnitValue.INSTANCE;
      }
      case 19:
        return PolymorphicSerializer.a((PolymorphicSerializer)target);
      case 20:
        return Recomposer.e((Recomposer)target);
      case 21:
        return ResourceFileSystem.b((ResourceFileSystem)target);
      case 22:
        return SaveableStateRegistryWrapper.a((SaveableStateRegistryWrapper)target);
      case 23:
        return KTypeFactory.create((TypeSource)target);
      case 24: {
        ViewState owner = (SavedStateOwner)target;
        owner.getLifecycle().addObserver(new RestoreObserver(owner, 0));
        return UnitValue.INSTANCE;
      }
      case 25:
        // Returns the target unchanged, so it acts as a constant supplier.
        return target;
      case 26:
        return SerialDescriptorImpl.a((SerialDescriptorImpl)target);
      case 27:
        return SetPwdInput.createDefault((SetPwdInput)target);
      case 28:
        return ShaderBrushSpan.a((ShaderBrushSpan)target);
      default:
        // Every kind above 28 or below 0 ends here and expects a ShyBaseFragment target.
        return ShyBaseFragment.createViewModel((ShyBaseFragment)target);
    }
  }
}
