/*
 * invoke builds or fetches a single value chosen by the kind passed at construction. The values
 * include serializers, image-loader and Compose helpers, an MMKV instance, a date formatter, an
 * OkHttp client and the current chat user id. Kinds 26 and 27 through 28 have special behaviour:
 * kind 26 throws, kinds 27 and 28 return null, and any kind outside 0 to 28 also throws.
 * Object-building kinds create a new object on every call.
 */
package unnamed;

import android.icu.text.Transliterator;

import androidx.compose.runtime.ComputedProvidableCompositionLocal;
import androidx.compose.runtime.tooling.CompositionErrorContextKt;
import androidx.compose.runtime.tooling.InspectionTablesKt;

import coil3.ImageLoader;
import coil3.decode.BlackholeDecoder;

import com.tencent.mmkv.MMKV;
import com.dorvetor.hl.data.ContactSearchResult;
import com.dorvetor.hl.data.DynamicDetailData;
import com.dorvetor.hl.data.DynamicTopicDetailData;
import com.dorvetor.tybase.im.RongChatRoomManager;
import com.dorvetor.tybase.model.AppConfig;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import kotlinx.coroutines.debug.internal.DebugProbesImpl;
import kotlinx.serialization.internal.ArrayListSerializer;
import kotlinx.serialization.internal.StringSerializer;
import kotlinx.serialization.json.JsonElementSerializer;

import okhttp3.OkHttpClient;

// Several no-argument factories bundled in one class; kind selects which one runs.
public final class ServiceProvider implements ResultProvider {
   public final int kind;

   public ServiceProvider(int i) {
      this.kind = i;
   }

   @Override
   public final Object invoke() {
      switch (this.kind) {
         // nextInt(2147418112) yields a value from 0 to 2147418111. Adding 65536 shifts the range
         // to 65536 through 2147483647, so the result is never below 65536 and never overflows.
         case 0: return Integer.valueOf(RandomSource.DEFAULT.random().nextInt(2147418112) + 65536);
         case 1: return AppConfig.stringListSerializer();
         case 2: return BlackholeDecoder.Factory.a();
         case 3: return RongChatRoomManager.INSTANCE.getCurrentUserId();
         // Kinds 4 and 5 both yield the same UnitValue instance.
         case 4: return UnitValue.INSTANCE;
         case 5: return UnitValue.INSTANCE;
         case 6: return CompositionErrorContextKt.a();
         case 7: return ComputedProvidableCompositionLocal.a();
         case 8: {
            // Yields null when the transliterator cannot be created.
            Object result;
            try {
               // Catching Throwable means even an Error during creation becomes a failure marker,
               // and therefore a null result, instead of propagating.
               result = IcuHelper.createTransliterator();
            } catch (Throwable e) {
               result = new ResultFailure(e);
            }
            return (Transliterator) (!(result instanceof ResultFailure) ? result : null);
         }
         case 9: return ContactSearchResult.userDataSerializer();
         case 10: return ContactSearchResult.groupDataSerializer();
         case 11: return DebugProbesImpl.a();
         case 12: return DynamicDetailData.commentListSerializer();
         case 13: return DynamicTopicDetailData.postsSerializer();
         // Each call makes a fresh formatter in the locale that is current at that moment. It
         // prints a two-digit month and day, then the 24-hour hour and minute.
         case 14: return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
         case 15: return MMKV.mmkvWithID("host_manager");
         // Each call builds a separate client with 3-second connect and read timeouts.
         case 16: return new OkHttpClient.Builder().connectTimeout(3L, TimeUnit.SECONDS).readTimeout(3L, TimeUnit.SECONDS).build();
         case 17: return new ArrayListSerializer(StringSerializer.INSTANCE);
         case 18: return ImageLoader.Builder.h();
         case 19: return ImageLoader.Builder.e();
         case 20: return InspectionTablesKt.a();
         case 21: return JsonElementSerializer.d();
         case 22: return JsonElementSerializer.b();
         case 23: return JsonElementSerializer.c();
         case 24: return JsonElementSerializer.f();
         case 25: return JsonElementSerializer.e();
         // Kind 26 throws IllegalStateException instead of returning a value.
         case 26: throw new IllegalStateException("CompositionLocal LocalLifecycleOwner not present");
         // Kinds 27 and 28 return null.
         case 27: return null;
         case 28: return null;
         // Any kind outside 0 to 28, including negative values, throws here.
         default: throw new IllegalStateException("CompositionLocal LocalSavedStateRegistryOwner not present");
      }
   }
}
