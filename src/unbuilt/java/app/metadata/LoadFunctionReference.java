/*
 * A singleton two-argument function reference. When invoked with a ProtoBufFunction receiver and a
 * DeserializationContext, it returns the receiver's deserialize result for that context. Its
 * owner, name and signature methods describe the function as "loadFunction" on ProtoBufFunction
 * for Kotlin reflection.
 */
package app.metadata;

import app.deserialization.DeserializationContext;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

import metadata.ProtoBufFunction;

public final class LoadFunctionReference extends FunctionReference implements Function2 {
  /**
   * Arity 2 matches the receiver and context arguments that invoke takes.
   */
  public static final LoadFunctionReference INSTANCE = new LoadFunctionReference(2);

  public LoadFunctionReference(int arity) {
    super(arity);
  }

  public final KDeclarationContainer getOwner() {
    return Reflection.getOrCreateKotlinClass(ProtoBufFunction.class);
  }

  public final String getName() {
    return "loadFunction";
  }

  public final String getSignature() {
    return "loadFunction(Lorg/jetbrains/kotlin/metadata/ProtoBuf$Function;)Lorg/jetbrains/kotlin/descriptors/SimpleFunctionDescriptor;";
  }

  /**
   * An argument of another type fails the cast with a ClassCastException, and a null one fails
   * checkNotNullParameter.
   */
  public final Object invoke(Object receiver, Object argument) {
    ProtoBufFunction p0 = (ProtoBufFunction)receiver;
    DeserializationContext p1 = (DeserializationContext)argument;
    Intrinsics.checkNotNullParameter((Object)p0, "p0");
    Intrinsics.checkNotNullParameter((Object)p1, "p1");
    return p0.deserialize(p1);
  }
}
