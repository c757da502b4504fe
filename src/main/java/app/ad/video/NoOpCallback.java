package app.ad.video;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;

import com.eltetix.commerce.commercelib.result.IAdWrapper;

/**
 * Callback for a shown reward ad that ignores the ad it is given.
 */
public final class NoOpCallback extends Lambda implements Function1 {
   /**
    * Holds no state, so this one instance serves every call.
    */
   public static final NoOpCallback INSTANCE = new NoOpCallback();

    public NoOpCallback() {
      super(1);
   }

   /**
    * Throws on a null ad through the parameter check; otherwise does nothing.
    */
   public final void accept(IAdWrapper it) {
      Intrinsics.checkParameterIsNotNull(it, "it");
   }

   /**
    * Function1 entry point: casts the argument and always returns Unit.
    */
   @Override
   public Object invoke(Object p1) {
      this.accept((IAdWrapper)p1);
      return Unit.INSTANCE;
   }
}
