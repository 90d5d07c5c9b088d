/*
 * Groups unrelated static helpers with an abstract base for text-field hooks. The popup and
 * view-group helpers call platform APIs on newer SDK levels. On older levels they fall back to
 * reflection or a guarded call, and cache the outcome in static fields shared by every caller.
 * Path data is split into PathSegment arrays, then rendered into a Path. Other helpers encode
 * durations into a tagged long, format strings leniently, create and intercept coroutine
 * continuations, and resolve property signatures from proto extensions. Instances carry only a
 * kind code, which decides whether toString defers to describe().
 */
package app.util;

import matchers.CompositeMatcher;
import matchers.Matcher;
import matchers.Matchers;
import matchers.WrappedMatcher;

import intrinsics.Intrinsics;
import intrinsics.NodeListIterator;

import support.ContextUtils;
import support.ViewGroupImpl;

import types.ConnectionConfig;
import types.TypeWrapper;

import pathdata.PathSegment;

import ranges.Ranges;

import callables.Callable;

import upnp.Device;
import upnp.DeviceIcon;
import upnp.Service;
import upnp.ServiceRecord;
import upnp.StateEntry;
import upnp.StateVariable;

import annotations.Annotations;
import annotations.CompositeAnnotations;

import descriptors.TypeSet;

import time.Duration;
import time.DurationCompanion;
import time.DurationUnit;

import dispatch.DispatchedInterceptor;
import dispatch.DispatcherHolder;
import dispatch.ErrorHandler;
import dispatch.ScopeFactory;

import app.util.cds.CdsUtils;

import popup.PopupWindowApi;

import typetables.TypeTable;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Path;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.InputFilter;
import android.text.method.TransformationMethod;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.google.android.gms.internal.measurement.MeasurementStrings;

import membersignatures.JvmPropertySignature;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.parsers.ParserConfigurationException;

import messages.ProtoMessage;

import widgets.PopupWindowWrapper;

import jvmproto.JvmProtoBuf;
import jvmproto.MethodSignature;
import jvmproto.PropertyProto;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

import protobuf.GeneratedExtension;
import protobuf.SignatureMapper;

import app.widget.image.ImageSource;
import app.widget.image.UrlUtils;

import loading.Loader;
import loading.LoaderDefaults;

import scheduling.CoroutineDispatcher;

import scopes.CoroutineScope;
import scopes.InterceptedContinuation;

import coroutines.context.ContextDefaults;
import coroutines.context.ContextElement;
import coroutines.context.Continuation;
import coroutines.context.CoroutineContext;
import coroutines.context.ElementKey;

import text.Strings;
import kotlinutils.KotlinUtils;

import coroutineimpl.ContinuationImpl;
import coroutineimpl.CreateCapable;

import functions.SuspendFunction;

import collectionutils.CollectionUtilsKt;
import collectionutils.ListUtilsKt;

import app.coroutines.ReceiverCoroutine;
import app.coroutines.ReceiverProbeCoroutine;

import extensions.ObjectProperties;

import sessions.SessionConfig;

import filters.IgnoredTypes;

import strings.StringUtilsKt;

import xml.XmlUtils;

import downloads.Downloader;

import sequences.ChildNodeSequence;

import names.NameResolver;

import results.ResultList;

import mapping.ProtoMapper;

import signatures.JvmSignature;
import signatures.SignatureMappers;

public abstract class CompatUtils {
    /**
     * Starts true and is switched to false for good once setTransitionGroup throws
     * NoSuchMethodError below API 29, so later calls skip the attempt entirely.
     */
    public static boolean groupMethodAvailable = true;
    /**
     * Cached reflective handle, meaningful only after layoutTypeLookupDone is set; it stays null
     * when the lookup failed.
     */
    public static Method setWindowLayoutTypeMethod;
    /**
     * Set after the first lookup attempt whether or not it succeeded, so later calls reuse the
     * cached handle instead of repeating reflection.
     */
    public static boolean layoutTypeLookupDone;
    /**
     * Cached private field handle for pre-API-23 popups; null if the lookup failed.
     */
    public static Field overlapAnchorField;
    /**
     * Marks that the field lookup has been tried, including a failed try, so getDeclaredField is
     * not repeated on later calls.
     */
    public static boolean overlapAnchorLookupDone;
    /**
     * Selects the toString behaviour; only the value 22 routes to describe().
     */
    public final int kind;

    public CompatUtils(int kind) {
        this.kind = kind;
    }

    /**
     * From API 23 the platform setter is used directly. Below that, the private field is written
     * by reflection, and failures are only logged at info level. The call therefore does nothing
     * visible when the field is absent.
     */
    public static void setOverlapAnchor(PopupWindowWrapper popupWindow, boolean overlap) {
        if (Build.VERSION.SDK_INT >= 23) {
            PopupWindowApi.setOverlapAnchor(
                    popupWindow, overlap);
        } else {
            // The flag is set even when getDeclaredField throws, so a missing field is searched
            // for only on the first call.
            if (!overlapAnchorLookupDone) {
                try {
                    overlapAnchorField = PopupWindow.class.getDeclaredField("mOverlapAnchor");
                    overlapAnchorField.setAccessible(true);
                } catch (NoSuchFieldException e) {
                    Log.i("PopupWindowCompatApi21",
                            "Could not fetch mOverlapAnchor field from PopupWindow", e);
                }
                overlapAnchorLookupDone = true;
            }
            // Stays null when the lookup failed, which turns the rest of the call into a no-op.
            if (overlapAnchorField != null) {
                try {
                    overlapAnchorField.set(popupWindow, overlap);
                } catch (IllegalAccessException e) {
                    Log.i("PopupWindowCompatApi21",
                            "Could not set overlap anchor field in PopupWindow", e);
                }
            }
        }
    }

    /**
     * Mirrors setOverlapAnchor, but every reflection failure, whether in lookup or in invoke, is
     * swallowed without logging.
     */
    public static void setWindowLayoutType(PopupWindow popupWindow, int layoutType) {
        if (Build.VERSION.SDK_INT >= 23) {
            PopupWindowApi.setWindowLayoutType(
                    popupWindow, layoutType);
        } else {
            // The lookup result, including a failed one, is cached so later calls go straight to
            // invoke or skip it.
            if (!layoutTypeLookupDone) {
                try {
                    // Let's see if we have it in the framework.
                    setWindowLayoutTypeMethod = PopupWindow.class.getDeclaredMethod(
                            "setWindowLayoutType", new Class[] {Integer.TYPE});
                    setWindowLayoutTypeMethod.setAccessible(true);
                } catch (Exception ignored) {
                }
                layoutTypeLookupDone = true;
            }
            if (setWindowLayoutTypeMethod != null) {
                try {
                    setWindowLayoutTypeMethod.invoke(popupWindow, layoutType);
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * From API 29 the call is made directly. Below that it is tried until the first
     * NoSuchMethodError. After that groupMethodAvailable stays false and the call becomes a no-op
     * for the rest of the process.
     */
    public static void setGroupFlagCompat(ViewGroup viewGroup, boolean flag) {
        if (Build.VERSION.SDK_INT >= 29) {
            ViewGroupImpl.setTransitionGroup(viewGroup, flag);
        } else if (groupMethodAvailable) {
            try {
                ViewGroupImpl.setTransitionGroup(viewGroup, flag);
            } catch (NoSuchMethodError e) {
                groupMethodAvailable = false;
            }
        }
    }

    /**
     * Reads one attribute from the platform Animation_Activity style. getResourceId returns -1
     * when the style does not define the attribute or its value is not a resource.
     */
    public static int resolveResourceId(Context context, int attr) {
        TypedArray array =
                context.obtainStyledAttributes(android.R.style.Animation_Activity, new int[] {attr});
        int result = array.getResourceId(0, -1);
        // The TypedArray is recycled before returning, so only the extracted int leaves this
        // method.
        array.recycle();
        return result;
    }

    // Creates a new SessionConfig with default values.
    public static SessionConfig createWithDefaults(
            ConnectionConfig connectOptions,
            boolean checkResourceVersions,
            boolean skipResources,
            TypeSet configuration,
            int mask) {
        // Each mask bit resets one argument: 1 clears checkResourceVersions, 2 clears
        // skipResources, 4 drops configuration. For example, mask 5 clears checkResourceVersions
        // and configuration and keeps skipResources as passed.
        if ((mask & 1) != 0) {
            checkResourceVersions = false;
        }
        if ((mask & 2) != 0) {
            skipResources = false;
        }
        if ((mask & 4) != 0) {
            configuration = null;
        }
        Set translations;
        // Without a configuration the set stays null rather than empty.
        if (configuration != null) {
            translations = ObjectProperties.toSet(configuration);
        } else {
            translations = null;
        }
        // The constructor takes skipResources before checkResourceVersions, so the argument order
        // here differs from this method's parameters.
        return new SessionConfig(connectOptions, skipResources, checkResourceVersions, translations,
                34);
    }

    /**
     * Encodes a duration as a long whose lowest bit tags the unit. Nanoseconds are shifted left
     * with bit 0 clear; milliseconds are shifted left with bit 0 set. For example, 3 SECONDS
     * becomes 3,000,000,000 ns and is returned as 6,000,000,000.
     */
    public static final long toDurationValue(int duration, DurationUnit durationUnit) {
        Intrinsics.checkNotNullParameter(durationUnit, "unit");
        // Relies on the enum order. At or below SECONDS, even the largest int converts to at most
        // about 2.1e18 ns, which is within the nanosecond bound, so these units always take the
        // nanosecond form.
        if (durationUnit.compareTo(DurationUnit.SECONDS) <= 0) {
            long nanoseconds =
                    KotlinUtils.convertDuration(
                            duration, durationUnit, DurationUnit.NANOSECONDS);

            int companionState = DurationCompanion.state;
            int durationState = Duration.state;
            return nanoseconds << 1;
        }
        long value = duration;
        DurationUnit nanosecondsUnit = DurationUnit.NANOSECONDS;
        // The largest magnitude in the given unit that still fits the nanosecond bound. For
        // MINUTES this is about 76.9 million, so a larger minute count takes the millisecond
        // branch.
        long maxInUnit =
                KotlinUtils.convertDuration(
                        4611686018426999999L, nanosecondsUnit, durationUnit);
        // The range is symmetric, so negative durations are checked against the same limit.
        if (-maxInUnit <= value && value <= maxInUnit) {
            long nanoseconds =
                    KotlinUtils.convertDuration(
                            value, durationUnit, nanosecondsUnit);

            int companionState = DurationCompanion.state;
            int durationState = Duration.state;
            return nanoseconds << 1;
        }
        // Too large for nanoseconds: stored as clamped milliseconds with the low bit set.
        DurationUnit millisecondsUnit = DurationUnit.MILLISECONDS;
        Intrinsics.checkNotNullParameter(millisecondsUnit, "targetUnit");
        // TimeUnit.convert saturates at the long bounds instead of overflowing. Clamping to plus
        // or minus (2^62 - 1) then keeps the shift and the added tag bit within a long. For
        // example, 100,000,000 MINUTES gives 6,000,000,000,000 ms and is returned as
        // 12,000,000,000,001.
        long milliseconds = millisecondsUnit.timeUnit.convert(value, durationUnit.timeUnit);
        if (milliseconds < -4611686018427387903L) {
            milliseconds = -4611686018427387903L;
        } else if (milliseconds > 4611686018427387903L) {
            milliseconds = 4611686018427387903L;
        }
        int companionState = DurationCompanion.state;
        int durationState = Duration.state;
        return (milliseconds << 1) + 1L;
    }

    // Finds a matching value from a given set based on the integer input.
    public static int findMatchingValue(int value) {
        // Returns value + 1 for inputs 0, 1 and 2, and 1 for anything else. For example, 2 gives
        // 3, while -1 or 7 give 1.
        for (int item : new int[] {1, 2, 3}) {
            if ((item - 1) == value) {
                return item;
            }
        }
        return 1;
    }

    // UTILITY method to read a nullable parcelable type
    public static Object readNullableParcelable(Parcel parcel, Parcelable.Creator creator) {
        // A nonzero leading int marks a present object whose data follows; zero means null and
        // consumes only that int. The writer must emit the same flag before the object.
        if (parcel.readInt() != 0) {
            return creator.createFromParcel(parcel);
        }
        return null;
    }

    /**
     * Compares only structure: equal length, and the same command character and parameter count at
     * each position. Parameter values are not compared, so "M0,0L1,1" and "M5,5L9,9" match. A null
     * on either side, including both null, gives false.
     */
    public static boolean pathDataEquals(PathSegment[] nodesA, PathSegment[] nodesB) {
        if (nodesA == null || nodesB == null) {
            return false;
        }
        if (nodesA.length != nodesB.length) {
            return false;
        }
        for (int i = 0; i < nodesA.length; i++) {
            PathSegment a = nodesA[i];
            PathSegment b = nodesB[i];
            if (a.command != b.command || a.params.length != b.params.length) {
                return false;
            }
        }
        return true;
    }

    // Helper method to check if the number of arguments matches the callable's parameter count.
    public static void checkArgumentCount(Callable callable, Object[] args) {
        Intrinsics.checkNotNullParameter(args, "args");
        // The count is queried again only to build the message. For example, a two-parameter
        // callable given three args throws "Callable expects 2 arguments, but 3 were provided."
        if (KotlinUtils.getParameterCount(callable) == args.length) {
            return;
        }

        throw new IllegalArgumentException(
                "Callable expects "
                        + KotlinUtils.getParameterCount(callable)
                        + " arguments, but "
                        + args.length
                        + " were provided.");
    }

    // Checks if a range of indices is valid for a collection of a given length.
    public static void checkRangeBounds(int start, int end, int collectionLength) {
        // Bounds are checked before order, so start 5, end 3, size 2 raises
        // IndexOutOfBoundsException. With size 10 the same range passes this check and raises
        // IllegalArgumentException below.
        if (start < 0 || end > collectionLength) {
            throw new IndexOutOfBoundsException(
                    "fromIndex: " + start + ", toIndex: " + end + ", size: " + collectionLength);
        }
        if (start > end) {
            throw new IllegalArgumentException(
                    Strings.formatRange(
                            start, end, "fromIndex: ", " > toIndex: "));
        }
    }

    // A helper method for safely comparing two potentially null comparable objects.
    public static int compareNullable(Comparable obj1, Comparable obj2) {
        // The identity check also covers both being null, which gives 0. Otherwise null sorts
        // before any non-null value.
        if (obj1 == obj2) {
            return 0;
        }
        if (obj1 == null) {
            return -1;
        }
        if (obj2 == null) {
            return 1;
        }
        return obj1.compareTo(obj2);
    }

    public static final Annotations plus(Annotations first, Annotations second) {
        Intrinsics.checkNotNullParameter(first, "first");
        Intrinsics.checkNotNullParameter(second, "second");

        Annotations result;

        // A composite is built only when both sides are non-empty; otherwise the other instance is
        // returned as is. When both are empty, second is returned.
        if (first.isEmpty()) {
            result = second;
        } else if (second.isEmpty()) {
            result = first;
        } else {
            result = new CompositeAnnotations(new Annotations[] {first, second});
        }

        return result;
    }

    /**
     * Copies into a fresh array of newSize, truncating or zero-padding. For example, [1,2,3]
     * resized to 5 gives [1,2,3,0,0], and resized to 2 gives [1,2]. A negative size throws
     * IllegalArgumentException.
     */
    public static float[] resizeFloatArray(float[] array, int newSize) {
        float[] newArray;
        if (newSize >= 0) {
            int oldSize = array.length;
            if (oldSize >= 0) {
                float[] copiedArray = new float[newSize];
                System.arraycopy(array, 0, copiedArray, 0, Math.min(newSize, oldSize));
                newArray = copiedArray;
            } else {
                throw new ArrayIndexOutOfBoundsException();
            }
        } else {
            throw new IllegalArgumentException();
        }
        return newArray;
    }

    // Helper method to create a matcher from a list of type matchers.
    public static Matcher unionOfTypes(
            String message, Collection collection) {
        Intrinsics.checkNotNullParameter(message, "message");
        Intrinsics.checkNotNullParameter(collection, "types");

        Iterable iterable = (Iterable) collection;
        ArrayList arrayList = new ArrayList(ListUtilsKt.collectionSizeOrDefault(iterable));
        // Every element must be a TypeWrapper, or the cast throws ClassCastException.
        for (TypeWrapper argument : (Iterable<TypeWrapper>) iterable) {
            arrayList.add(argument.toMatcher());
        }
        ResultList resultList =
                CdsUtils.filterNotNull(arrayList);
        int size = resultList.size;
        Matcher notNullTypeMatcher;

        if (size != 0) {
            if (size != 1) {
                Matcher[] matchers =
                        (Matcher[]) resultList.toArray(new Matcher[0]);
                notNullTypeMatcher = new CompositeMatcher(message, matchers);
            } else {
                notNullTypeMatcher = (Matcher) resultList.get(0);
            }
        } else {
            notNullTypeMatcher = Matchers.always;
        }

        // Only the composite case is wrapped; a single matcher or the always-matcher is returned
        // bare.
        if (resultList.size <= 1) {
            return notNullTypeMatcher;
        } else {
            return new WrappedMatcher(notNullTypeMatcher);
        }
    }

    // Create a new coroutine for a given receiver and completion continuation.
    public static Continuation createCoroutine(
            SuspendFunction interceptor, Object receiver, Continuation continuation) {
        Intrinsics.checkNotNullParameter(interceptor, "<this>");
        Intrinsics.checkNotNullParameter(continuation, "completion");

        // Implementations that can create themselves build their own continuation. Otherwise the
        // completion's context decides the class.
        if (interceptor instanceof CreateCapable) {
            return ((CreateCapable) interceptor).create(receiver, continuation);
        }
        CoroutineContext coroutineContext =
                continuation.getContext();
        // This is an identity comparison, so only the exact default unconfined instance selects
        // ReceiverCoroutine.
        if (coroutineContext == ContextDefaults.unconfined) {
            return new ReceiverCoroutine(interceptor, receiver, continuation);
        }
        return new ReceiverProbeCoroutine(continuation,
                coroutineContext, interceptor, receiver);
    }

    /**
     * Splits the string at command letters; each segment's first character is its command and the
     * remaining text is parsed as floats. For example, "M10,20L30-5z" gives M [10,20], L [30,-5]
     * and z []. An empty string gives an empty array.
     */
    public static PathSegment[] parsePathData(String pathData) {
        ArrayList segmentsList = new ArrayList();
        int end = 1;
        int start = 0;
        for (; end < pathData.length(); end++) {
            // Advance to the next command letter; 'e' and 'E' belong to exponents.
            for (; end < pathData.length(); end++) {
                char c = pathData.charAt(end);
                // A product of differences that is at most zero means c lies within 'A'..'Z' or
                // 'a'..'z'. 'e' and 'E' are excluded, so "1e-3" stays inside one segment.
                if (((c - 'Z') * (c - 'A') <= 0 || (c - 'z') * (c - 'a') <= 0)
                        && c != 'e' && c != 'E') {
                    break;
                }
            }
            String command = pathData.substring(start, end).trim();
            if (!command.isEmpty()) {
                float[] params;
                // Close-path commands take no parameters.
                if (command.charAt(0) != 'z' && command.charAt(0) != 'Z') {
                    try {
                        int length = command.length();
                        // The command length is an upper bound on the number count, because each
                        // number needs at least one character.
                        float[] intermediateParams = new float[length];
                        int currentPosition, accumulatorPosition;
                        // Starts at 1 to skip the command letter.
                        currentPosition = 1;
                        accumulatorPosition = 0;
                        while (currentPosition < length) {
                            // afterExponent marks that the previous character was e or E, so a
                            // following '-' is an exponent sign. separatorStartsNext marks that
                            // the character ending this number also begins the next one, so the
                            // scan does not skip past it.
                            boolean afterExponent, foundSeparator, separatorStartsNext, seenDot;
                            int index = currentPosition;
                            afterExponent = foundSeparator = separatorStartsNext = seenDot = false;
                            while (index < command.length()) {
                                switch (command.charAt(index)) {
                                    case ' ':
                                    case ',':
                                        afterExponent = false;
                                        foundSeparator = true;
                                        break;
                                    case '-':
                                        // A '-' splits numbers unless it opens the current number
                                        // or follows an exponent. In "30-5" it ends 30 and starts
                                        // -5; in "1e-3" it stays in the number.
                                        if (index != currentPosition && !afterExponent) {
                                            afterExponent = false;
                                            foundSeparator = true;
                                            separatorStartsNext = true;
                                        } else {
                                            afterExponent = false;
                                        }
                                        break;
                                    // A second dot starts a new number, so "0.5.5" yields 0.5 and
                                    // .5.
                                    case '.':
                                        if (!seenDot) {
                                            afterExponent = false;
                                            seenDot = true;
                                        } else {
                                            afterExponent = false;
                                            foundSeparator = true;
                                            separatorStartsNext = true;
                                        }
                                        break;
                                    case 'E':
                                    case 'e':
                                        afterExponent = true;
                                        break;
                                    default:
                                        afterExponent = false;
                                        break;
                                }
                                if (foundSeparator) {
                                    break;
                                }
                                index += 1;
                            }
                            // Empty tokens, such as those between consecutive separators like ",
                            // ", are skipped.
                            if (currentPosition < index) {
                                intermediateParams[accumulatorPosition++] =
                                        Float.parseFloat(
                                                command.substring(currentPosition, index));
                            }
                            if (separatorStartsNext) {
                                currentPosition = index;
                            } else {
                                currentPosition = index + 1;
                            }
                        }
                        // Trims the oversized buffer to the numbers actually parsed.
                        params = resizeFloatArray(intermediateParams, accumulatorPosition);
                    } catch (NumberFormatException numberFormatException) {
                        // The offending command text is put in the message, with the
                        // NumberFormatException kept as the cause.
                        throw new RuntimeException(
                                Strings.format(
                                        "error in parsing \"",
                                        command,
                                        "\""),
                                numberFormatException);
                    }
                } else {
                    params = new float[0];
                }
                segmentsList.add(new PathSegment(command.charAt(0), params));
            }
            // The next segment begins at the letter that ended this one.
            start = end;
        }
        // Adds a one-character command left after the last split, such as the trailing z in the
        // example above, or a string that is a single letter.
        if (end - start == 1 && start < pathData.length()) {
            segmentsList.add(new PathSegment(pathData.charAt(start), new float[0]));
        }
        return (PathSegment[]) segmentsList.toArray(new PathSegment[0]);
    }

    /**
     * Exceptions from parsePathData propagate unwrapped, because the call sits outside the try.
     * Only failures raised while building the Path get the message carrying the input string.
     */
    public static Path parsePath(String str) {
        Path path = new Path();
        PathSegment[] nodes = parsePathData(str);
        try {
            PathSegment.toPath(nodes, path);
            return path;
        } catch (RuntimeException e) {
            throw new RuntimeException("Error in parsing ".concat(str), e);
        }
    }

    /**
     * The result is a new outer array, and each element is passed through PathSegment's copy
     * constructor rather than shared by reference.
     */
    public static PathSegment[] copyPathData(PathSegment[] inputArray) {
        PathSegment[] outputArray = new PathSegment[inputArray.length];

        for (int i = 0; i < inputArray.length; i++) {
            outputArray[i] = new PathSegment(inputArray[i]);
        }
        return outputArray;
    }

    /**
     * Reads the property-signature extension first, so every branch yields null when it is absent.
     * With useExperimental, the signature comes from SignatureMappers and is null if mapping
     * fails. Otherwise a signature is built from the synthetic method only when forceConstants is
     * set and flag bit 2 is present; in all other cases the result is null.
     */
    public static final JvmPropertySignature getPropertySignature(
            ProtoMessage proto,
            NameResolver nameResolver,
            TypeTable typeTable,
            boolean useExperimental,
            boolean forceConstants,
            boolean requireField) {
        JvmPropertySignature jvmPropertySignature;

        Intrinsics.checkNotNullParameter(proto, "proto");
        Intrinsics.checkNotNullParameter(nameResolver, "nameResolver");
        Intrinsics.checkNotNullParameter(typeTable, "typeTable");

        final GeneratedExtension propertySignatureExtension =
                JvmProtoBuf.propertySignature;
        Intrinsics.checkNotNullExpressionValue(propertySignatureExtension, "propertySignature");

        PropertyProto jvmProto =
                (PropertyProto) ObjectProperties.getExtension(proto, propertySignatureExtension);

        if (jvmProto == null) {
            jvmPropertySignature = null;
        } else if (useExperimental) {
            SignatureMapper jvmSignatureMapper = SignatureMappers.mapper;
            JvmSignature mappedSignature =
                    SignatureMappers.createSignature(
                            proto, nameResolver, typeTable, requireField);

            if (mappedSignature == null) {
                return null;
            }

            // Convert signature to its property signature equivalent.
            jvmPropertySignature =
                    ProtoMapper.toPropertySignature(mappedSignature);
        } else if (!forceConstants || (jvmProto.flags & 2) != 2) {
            // Neither a mapped signature nor a synthetic method is requested or available.
            jvmPropertySignature = null;
        } else {
            MethodSignature syntheticMethod = jvmProto.syntheticMethod;
            Intrinsics.checkNotNullExpressionValue(syntheticMethod, "getSyntheticMethod(...)");

            String name = nameResolver.getString(syntheticMethod.name);
            String desc = nameResolver.getString(syntheticMethod.desc);

            jvmPropertySignature =
                    new JvmPropertySignature(name.concat(desc));
        }

        return jvmPropertySignature;
    }

    public static JvmPropertySignature getPropertySignatureWithDefaults(
            ProtoMessage protoMessage,
            NameResolver nameResolver,
            TypeTable typeTable,
            boolean useExperimental,
            boolean forceConstants,
            int flags) {
        // Flag bit 8 clears useExperimental and bit 16 clears forceConstants, while requireField
        // is always true. With flags 24 both are cleared, so the result is always null.
        if ((flags & 8) != 0) {
            useExperimental = false;
        }
        if ((flags & 16) != 0) {
            forceConstants = false;
        }
        return getPropertySignature(
                protoMessage,
                nameResolver,
                typeTable,
                useExperimental,
                forceConstants,
                true);
    }

    /**
     * Joins the project id and package name into a fixed console path without encoding or checking
     * either value.
     */
    public static String firebaseConsoleUrl(String projectId, String packageName) {
        return "https://console.firebase.google.com/project/"
                + projectId
                + "/performance/app/android:"
                + packageName;
    }

    /**
     * For a ContinuationImpl, the first call looks up the interceptor under ElementKey.key and
     * wraps the continuation when one exists. The result is stored in the intercepted field, and
     * later calls return that stored value. Without an interceptor, the continuation itself is
     * cached. Any other continuation is returned unchanged.
     */
    public static Continuation intercepted(Continuation continuation) {
        ContinuationImpl implementation;
        Intrinsics.checkNotNullParameter(continuation, "<this>");

        if (continuation instanceof ContinuationImpl) {
            implementation = (ContinuationImpl) continuation;
        } else {
            implementation = null;
        }

        if (implementation != null) {
            Continuation interceptedContinuation = implementation.intercepted;
            if (interceptedContinuation == null) {
                Continuation wrappedContinuation = implementation;
                // The context element is cast to DispatchedInterceptor, so an interceptor of
                // another type throws ClassCastException.
                ContextElement interceptor =
                        (ContextElement) implementation.getContext().get(ElementKey.key);
                if (interceptor != null) {
                    wrappedContinuation =
                            new InterceptedContinuation(
                                    (DispatchedInterceptor) interceptor, implementation);
                }
                implementation.intercepted = wrappedContinuation;
                return wrappedContinuation;
            }
            return interceptedContinuation;
        } else {
            return continuation;
        }
    }

    public static boolean hasInputType(EditText editText) {
        // An input type of 0 is the platform's TYPE_NULL, meaning no input type has been set.
        if (editText.getInputType() == 0) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Converts each argument to text first and writes it back into args, so a caller-supplied
     * array is changed in place. A null becomes "null". A toString that throws is logged at
     * WARNING and replaced by "<class@hash threw ExceptionClass>".
     */
    public static String formatLenient(String template, Object... args) {
        for (int argIndex = 0; argIndex < args.length; argIndex++) {
            Object arg = args[argIndex];
            String text = "null";
            if (arg != null) {
                try {
                    text = arg.toString();
                } catch (Exception e) {
                    String objectName =
                            arg.getClass().getName()
                                    + '@'
                                    + Integer.toHexString(System.identityHashCode(arg));
                    Logger logger =
                            Logger.getLogger("com.google.common.base.Strings");
                    Level level = Level.WARNING;
                    logger.log(
                            level, "Exception during lenientFormat for ".concat(objectName), (Throwable) e);
                    text =
                            "<"
                                    + objectName
                                    + " threw "
                                    + e.getClass().getName()
                                    + ">";
                }
            }
            args[argIndex] = text;
        }
        // Reserves about 16 characters per argument beyond the template length.
        StringBuilder builder = new StringBuilder(template.length() + (args.length * 16));
        int index = 0;
        int templateStart = 0;
        // Only "%s" is recognised. Filling stops when either arguments or placeholders run out,
        // and unused placeholders stay literal in the output.
        while (index < args.length) {
            int placeholder = template.indexOf("%s", templateStart);
            if (placeholder == -1) {
                break;
            }
            builder.append(template, templateStart, placeholder);
            builder.append(args[index]);
            index++;
            templateStart = placeholder + 2;
        }
        builder.append(template, templateStart, template.length());
        // Arguments without a placeholder are appended in brackets.
        if (index < args.length) {
            builder.append(" [");
            builder.append(args[index]);
            for (int rest = index + 1; rest < args.length; rest++) {
                builder.append(", ");
                builder.append(args[rest]);
            }
            builder.append(']');
        }
        return builder.toString();
    }

    /**
     * Returns null, meaning no adjusted face, below API 31, when the adjustment is undefined
     * (Integer.MAX_VALUE) or 0, or when typeface1 is null. Otherwise the weight is shifted and
     * clamped to 1..1000, and italic is kept. For example, 400 plus 300 gives 700, and 900 plus
     * 300 gives 1000.
     */
    public static Typeface adjustTypefaceWeight(Configuration configuration, Typeface typeface1) {
        Typeface typeface;

        if (Build.VERSION.SDK_INT < 31
                || configuration.fontWeightAdjustment == Integer.MAX_VALUE
                || configuration.fontWeightAdjustment == 0
                || typeface1 == null) {

            typeface = null;

        } else {
            int weight =
                    Ranges.coerceIn(
                            configuration.fontWeightAdjustment
                                    + typeface1.getWeight(),
                            1,
                            1000);

            Typeface result =
                    Typeface.create(typeface1, weight, typeface1.isItalic());

            typeface = result;
        }

        return typeface;
    }


    /**
     * Builds the loader's scope from the shared dispatcher combined with an ErrorHandler created
     * with null. The name is null-checked only after the scope already exists.
     */
    public static Loader createLoader(String name, ImageSource fetcher) {

        LoaderDefaults defaults = LoaderDefaults.defaults;
        CoroutineDispatcher dispatcher = DispatcherHolder.dispatcher;

        ErrorHandler handler = new ErrorHandler(null);

        CoroutineScope scope = ScopeFactory.create(ContextUtils.plus(dispatcher, handler));

        Intrinsics.checkNotNullParameter(name, "name");

        return new Loader(name, fetcher, defaults, scope);
    }

    @Override
    public String toString() {
        // Only kind 22 uses the subclass description; every other kind falls back to Object's
        // identity-based form.
        switch (kind) {
            case 22:
                return describe();
            default:
                return super.toString();
        }
    }

    /**
     * The abstract members are left to subclasses, which supply all-caps handling, enabled state,
     * transformation-method wrapping, input filters and the description used by toString.
     */
    public abstract void setAllCaps(boolean p0);

    public abstract void setEnabled(boolean p0);

    public abstract TransformationMethod wrapTransformationMethod(TransformationMethod p0);

    public abstract String describe();

    public abstract InputFilter[] getFilters(InputFilter[] p0);

    public abstract boolean isEnabled();
}
