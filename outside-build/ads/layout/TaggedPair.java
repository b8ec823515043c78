/*
 * One class plays many roles, and the int kind picks the role for each instance. Each constructor
 * fixes kind and stores two values in first and second. Some constructors swap their arguments or
 * build fresh containers. Every interface method casts first and second to the types its kind's
 * constructor stored. Calling a method on a pair built for another kind usually throws
 * ClassCastException. A few methods fill an empty field lazily on first use, so the two values can
 * change after construction.
 */
package ads.layout;

import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.os.RemoteException;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.google.android.gms.ads.mediation.customevent.CustomEventAdapter;
import com.google.android.gms.internal.ads.mcoopppcm_2;
import com.google.android.gms.internal.ads.moc_2;
import com.google.android.gms.internal.ads.oomm_2;
import com.google.android.gms.internal.ads.pmppoco_2;
import com.google.android.gms.internal.ads.pmxpoopxm_2;
import com.google.android.gms.internal.ads.popcpczp_2;
import com.google.android.gms.internal.ads.pzocpxmzp_2;
import com.google.android.gms.internal.ads.xzmpc_2;

import subscriptions.SubscriberSet;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicInteger;

import messaging.HandlerBinding;
import messaging.MessageHandler;

import playback.EventPayload;

import org.json.JSONObject;

import tasks.CompletionTask;

import core.AdLoadListener;
import core.AdLog;
import core.AdViewTracker;
import core.Body;
import core.BodySource;
import core.ByteArrayBody;
import core.CacheDirSupplier;
import core.CacheEventRelay;
import core.CachingSource;
import core.CharClass;
import core.ClickHandler;
import core.CompositeBody;
import core.EmptyMatcher;
import core.EventContext;
import core.EventFlags;
import core.FailureFallback;
import core.FailureHandler;
import core.FormatGroup;
import core.FormatOrder;
import core.FutureUtils;
import core.HtmlLoadWatcher;
import core.HttpSourceFactory;
import core.IntCounter;
import core.JsonSource;
import core.ListBuilder;
import core.LoadCallback;
import core.LoadEventData;
import core.LoadListener;
import core.MatcherSplitStrategy;
import core.NoisyListener;
import core.NoisyReceiver;
import core.Numbers;
import core.PendingResult;
import core.PlaybackEventListener;
import core.QueuedTask;
import core.ReadableSource;
import core.RequestDispatcher;
import core.RequestPipeline;
import core.ResponseBatch;
import core.ResultCallback;
import core.SchemeRoutingSource;
import core.SizeChangeTask;
import core.SourceFactory;
import core.SplitIterable;
import core.SplitStrategy;
import core.StateHolder;
import core.StateView;
import core.SuccessHandler;
import core.TouchHandler;
import core.TrackChange;
import core.TrackFormat;
import core.TrackSelectorSupport;
import core.VideoCandidate;
import core.VideoConstraints;
import core.VideoListener;

import steps.NextStep;

import signals.Subscriber;

// Holds two values whose meaning and behaviour depend on kind.
public class TaggedPair<T> implements events.EventAction, signals.SignalListener, LoadListener, com.google.android.gms.ads.mediation.pocx_2, ResultCallback, BodySource, SourceFactory, TouchHandler, JsonSource, ClickHandler, CacheDirSupplier, QueuedTask, HandlerBinding
{
    /**
     * Set once in each constructor; every switch below branches on it, and unlisted kinds fall to
     * the default branch.
     */
    public final int kind;

    /**
     * Not final: getVolleyCacheDir writes first and getUnmodifiableMap writes second after
     * construction.
     */
    public T first;
    public T second;

    /**
     * Kinds 1, 5, 8 and 20 get fresh containers, and any other value leaves both fields null; kind
     * 8 leaves second null until getUnmodifiableMap fills it.
     */
    public TaggedPair(int pKind) {
        kind = pKind;

        switch (kind) {
            case 1:
                first = (T) new ConcurrentHashMap<Object, Object>();
                second = (T) new AtomicInteger(0);
                break;
            case 5:
                first = (T) new ByteArrayOutputStream(512);
                // The data stream writes into the buffer held in first, so bytes written through
                // second are read back from first.
                second = (T) new DataOutputStream((ByteArrayOutputStream) first);
                break;
            case 8:
                first = (T) new HashMap<>();
                break;
            case 20:
                first = (T) new StateHolder();
                second = (T) new StateView((StateHolder) first);
                break;
        }
    }

    /**
     * Goes through the kind-2 constructor, which stores the counter in first and the option in
     * second.
     */
    public static TaggedPair createDefault() {
        return new TaggedPair<>(new config.IntOption(2), new IntCounter(0));
    }

    public TaggedPair(EventContext key, EventPayload value) {
        kind = 24;
        this.first = (T) key;
        this.second = (T) value;
    }

    public TaggedPair(EventContext key, LoadEventData value) {
        kind = 25;
        this.first = (T) key;
        this.second = (T) value;
    }

    public TaggedPair(EventContext key, Exception value) {
        kind = 26;
        this.first = (T) key;
        this.second = (T) value;
    }

    public TaggedPair(EventContext key, TrackChange value) {
        kind = 27;
        this.first = (T) key;
        this.second = (T) value;
    }

    public TaggedPair(VideoConstraints chooser, int[] widths) {
        kind = 28;

        first = (T) chooser;
        second = (T) widths;
    }

    public TaggedPair(handlers.HandlerRegistry client, String uri) {
        kind = 29;

        first = (T) client;
        second = (T) uri;
    }

    /**
     * Keeps the application context rather than the given one, and the receiver gets this pair as
     * its owner.
     */
    public TaggedPair(Context context, Handler handler, NoisyListener callback) {
        this.kind = 22;

        this.first = (T) context.getApplicationContext();
        this.second = (T) new NoisyReceiver(this, handler, callback);
    }

    public TaggedPair(SplitStrategy value) {
        this.kind = 21;
        EmptyMatcher matcher = EmptyMatcher.INSTANCE;

        second = (T) value;
        first = (T) matcher;
    }

    /**
     * Copies, for each flag position, the context stored under that flag's key; a flagged key
     * missing from value throws NullPointerException here instead of later in getOrThrow.
     */
    public TaggedPair(EventFlags sparseBooleanArray, SparseArray<EventContext> value) {
        kind = 23;

        this.first = (T) sparseBooleanArray;
        SparseArray<EventContext> values = new SparseArray<>(sparseBooleanArray.size());
        for (int index = 0; index < sparseBooleanArray.size(); index++) {
            int key = sparseBooleanArray.get(index);
            EventContext val = value.get(key);
            Objects.requireNonNull(val);
            values.append(key, val);
        }
        this.second = (T) values;
    }

    public TaggedPair(RequestDispatcher first, pmppoco_2 second) {
        this.kind = 18;

        this.first = (T) first;
        this.second = (T) second;
    }

    /**
     * Arguments are stored swapped: the counter goes to first and the option to second.
     */
    public TaggedPair(config.IntOption first, IntCounter second) {
        kind = 2;

        this.first = (T) second;
        this.second = (T) first;
    }

    /**
     * The fixed message name goes in first because the default branch of dispatch reads first as a
     * String and second as a Map.
     */
    public TaggedPair(Map data) {
        kind = 17;

        this.first = (T) "sendMessageToNativeJs";
        this.second = (T) data;
    }

    public TaggedPair(HtmlLoadWatcher first, Map second) {
        kind = 16;

        this.first = (T) first;
        this.second = (T) second;
    }

    public TaggedPair(AdViewTracker tracker, ViewGroup pView) {
        kind = 15;

        first = (T) tracker;
        second = (T) pView;
    }

    /**
     * Stored swapped: the callback is first and the pipeline second, which is the layout that
     * dispatch and onError expect for kind 14.
     */
    public TaggedPair(RequestPipeline owner, ResultCallback source) {
        kind = 14;

        this.second = (T) owner;
        this.first = (T) source;
    }

    public TaggedPair(SuccessHandler first, FailureHandler second) {
        kind = 11;

        this.first = (T) first;
        this.second = (T) second;
    }

    public TaggedPair(AdLoadListener first, LoadCallback second) {
        kind = 10;

        this.first = (T) first;
        this.second = (T) second;
    }

    public TaggedPair(Handler handler, VideoListener listener) {
        kind = 9;

        // The handler must be non-null because postUpdate posts to it; the listener is not
        // checked.
        Objects.requireNonNull(handler);
        first = (T) handler;
        second = (T) listener;
    }

    public TaggedPair(BodySource first, byte[] second) {
        kind = 12;

        this.first = (T) first;
        this.second = (T) second;
    }

    public TaggedPair(CustomEventAdapter customEventAdapter, mediation.MediationListener listener) {
        kind = 3;

        this.first = (T) customEventAdapter;
        this.second = (T) listener;
    }

    public TaggedPair(xzmpc_2 first, SourceFactory second) {
        kind = 13;

        this.first = (T) first;
        this.second = (T) second;
    }

    /**
     * Kind 19 builds the pair that createSource's default branch reads. Any other kind stores the
     * context in second and leaves first null, which is the layout getVolleyCacheDir fills in.
     */
    public TaggedPair(Context context, int kind) {
        this.kind = kind;

        if (kind != 19) {
            second = (T) context;
            first = null;
            return;
        }
        HttpSourceFactory httpFactory = new HttpSourceFactory();

        first = (T) context.getApplicationContext();
        second = (T) httpFactory;
    }

    /**
     * Stored swapped: the subscriber is first and the set second, matching unregisterListener.
     */
    public TaggedPair(SubscriberSet subscriberSet, Subscriber listener) {
        kind = 4;

        second = (T) subscriberSet;
        first = (T) listener;
    }

    /**
     * Only kind 24 forwards its stored context and payload to the listener. Every branch casts the
     * listener, so a listener that is not a PlaybackEventListener throws ClassCastException.
     */
    @Override
    public void accept(Object listener) {
        switch (kind) {
            case 24:
                PlaybackEventListener first = (PlaybackEventListener) listener;
                first.onEvent((EventContext) this.first, (EventPayload) this.second);
                break;
            case 25:
                first = (PlaybackEventListener) listener;
                break;
            case 26:
                first = (PlaybackEventListener) listener;
                break;
            default:
                first = (PlaybackEventListener) listener;
                break;
        }
    }

    /**
     * Builds a kind-21 pair that tokenIterator and tokenize drive through the matcher's split
     * strategy.
     */
    public static TaggedPair wrap(CharClass matcher) {
        return new TaggedPair<>(new MatcherSplitStrategy(matcher));
    }

    @Override
    public void dispatch(Object result) {
        switch (kind) {
            // The default branch serves the kind-17 layout, a message name in first and a data map
            // in second, passing both to the given receiver.
            default:
                ((pzocpxmzp_2) result).mpopzpx((String) first, (Map) second);
                break;
            case 11:
                ((SuccessHandler) first).accept(result);
                break;
            case 14:
                ResponseBatch response = (ResponseBatch) result;
                RequestPipeline pipeline = (RequestPipeline) second;
                List steps = response.futures;
                ResultCallback clanClient = (ResultCallback) first;

                // Each future is chained onto the previous link on the pipeline executor. A
                // failure of the previous link goes through FailureFallback before NextStep runs,
                // so the steps run one after another. With two futures the shape is: immediate
                // null, then catch, then step 1, then catch, then step 2.
                if (steps != null && !steps.isEmpty()) {
                    PendingResult chain = FutureUtils.immediate(null);
                    for (PendingResult step : (List<PendingResult>) steps) {
                        chain = FutureUtils.transformAsync(
                                FutureUtils.catching(
                                        chain,
                                        Throwable.class,
                                        new FailureFallback(clanClient),
                                        pipeline.executor
                                ),
                                new NextStep(pipeline, clanClient, step),
                                pipeline.executor
                        );
                    }

                    // The completion listener is attached to the last link only, so it fires after
                    // every step has run.
                    popcpczp_2 completion = new popcpczp_2(pipeline, clanClient);
                    Executor executor = pipeline.executor;
                    chain.addListener(
                            new callbacks.CallbackRunner(chain, completion),
                            executor
                    );
                } else {
                    // With a null or empty list there is nothing to chain, and completion is still
                    // reported through the executor.
                    pipeline.executor.execute(new CompletionTask(clanClient));
                }
                break;
        }
    }

    @Override
    public void enqueue() {
        // Kind 18: hands the stored request to the dispatcher's queue.
        RequestDispatcher dispatcher = (RequestDispatcher) first;
        pmppoco_2 request = (pmppoco_2) second;

        dispatcher.queue.submit(request);
    }

    /**
     * Kind 15: the tracker receives the event with a null view argument.
     */
    @Override
    public void handleTouch(MotionEvent motionEvent) {
        ((AdViewTracker) first).onTouch(null, motionEvent);
    }

    @Override
    public ReadableSource createSource() {
        // Kind 13 asks the upstream factory for a new source on each call and wraps it with the
        // cache settings and an event relay built from the same configuration.
        switch (kind) {
            case 13:
                xzmpc_2 cacheConfig = (xzmpc_2) this.first;
                SourceFactory upstream = (SourceFactory) this.second;

                return new CachingSource(cacheConfig.ppmmo, upstream.createSource(), cacheConfig.pmmpoomoz,
                        cacheConfig.xxxom, cacheConfig, new CacheEventRelay(cacheConfig));
            default:
                // Default branch assumes the kind-19 layout from the Context constructor: an
                // application context and an HttpSourceFactory.
                return new SchemeRoutingSource((Context) this.first, ((HttpSourceFactory) this.second).createSource());
        }
    }

    @Override
    public File getVolleyCacheDir() {
        // Lazily computes the "volley" subdirectory of the context's cache directory and keeps it
        // in first; later calls return the same File. The check is not synchronized.
        if ((File) first == null) {
            Context context = (Context) second;

            first = (T) new File(context.getCacheDir(), "volley");
        }

        return (File) first;
    }

    @Override
    public void handleRequest(errors.AdLoadError error) {
        // A RemoteException from the listener is logged with an empty message and not rethrown.
        try {
            ((AdLoadListener) first).onAdFailedToLoad(error.toWire());
        } catch (RemoteException e) {
            AdLog.error("", e);
        }
    }

    @Override
    public void onError(Throwable th) {
        // Kind 11 calls its failure handler without the throwable. Kind 14 forwards the error,
        // then marks the pipeline complete. Other kinds ignore errors.
        switch (kind) {
            case 11:
                ((FailureHandler) second).handle();
                break;
            case 14:
                ((ResultCallback) first).onError(th);
                RequestPipeline.complete((RequestPipeline) second);
                break;
            default:
                break;
        }
    }

    /**
     * Kind 8: the first call takes a snapshot copy of the map in first; later changes to that map
     * are not reflected in the returned view. The method is synchronized so that concurrent first
     * calls create one snapshot.
     */
    public synchronized Map getUnmodifiableMap() {
        if ((Map) second == null) {
            second = (T) Collections.unmodifiableMap(new HashMap<>((Map) first));
        }

        return (Map) second;
    }

    /**
     * Kind 29: registers the handler under the stored uri and returns the registry so calls can be
     * chained.
     */
    @Override
    public handlers.HandlerRegistry registerCallback(MessageHandler handler) {
        ((handlers.HandlerRegistry) first).register((String) second, handler);
        return (handlers.HandlerRegistry) first;
    }

    public Iterator tokenIterator(CharSequence text) {
        // Kind 21: the strategy receives this pair, whose first field holds the matcher.
        return ((SplitStrategy) this.second).iterator(this, text);
    }

    /**
     * Kind 9: the size change runs on the handler's thread, not the caller's.
     */
    public void postUpdate(int state, int xPayload, int yPayload, float intPayload) {
        ((Handler) this.first).post(new SizeChangeTask(this, state, xPayload, yPayload, intPayload));
    }

    @Override
    public boolean equals(Object obj) {
        // Kind 0 equals only a tuples.ValuePair whose two fields equal first and second, with null
        // matching null. Other kinds use identity.
        switch (kind) {
            case 0:
                boolean equals = false;
                if (obj instanceof tuples.ValuePair) {
                    tuples.ValuePair pair = (tuples.ValuePair) obj;
                    Object a = pair.first;
                    if (a == first || (a != null && a.equals(first))) {
                        Object b = pair.second;
                        if (b == second || (b != null && b.equals(second))) {
                            equals = true;
                        }
                    }
                }
                return equals;
            default:
                return super.equals(obj);
        }
    }

    @Override
    public int hashCode() {
        // XOR makes the hash independent of order: hashes 5 and 3 give 6 either way, and a null
        // field contributes 0.
        switch (kind) {
            case 0:
                int hashCode = first == null ? 0 : first.hashCode();
                if (second != null) {
                    hashCode ^= second.hashCode();
                }
                return hashCode;
            default:
                return super.hashCode();
        }
    }

    @Override
    public String toString() {
        switch (kind) {
            case 0:
                return "Pair{" + first + " " + second + "}";
            default:
                return super.toString();
        }
    }

    @Override
    public Body toRequestBody() {
        // Kind 12: the stored bytes come first in the combined body, with their length given,
        // followed by the source's own body.
        BodySource source = (BodySource) this.first;
        byte[] bytes = (byte[]) this.second;
        int ignored = pmxpoopxm_2.zpp;
        Body body = source.toRequestBody();
        ByteArrayBody byteBody = new ByteArrayBody(bytes);

        return new CompositeBody(byteBody, bytes.length, body);
    }

    /**
     * The argument is not used; the subscriber stored at construction is removed from the set.
     */
    @Override
    public void unregisterListener(signals.Signal remove) {
        ((SubscriberSet) second).subscribers.remove((Subscriber) first);
    }

    public Iterable tokenize(CharSequence text) {
        // A null text fails here, before any iteration starts.
        Objects.requireNonNull(text);

        return new SplitIterable(this, text);
    }

    @Override
    public void performClickIfKeyed() {
        // Kind 15: clicks once if any key in the shared key list has a non-null entry in the
        // tracker's asset views. A null asset map means no click.
        AdViewTracker first = (AdViewTracker) this.first;
        mcoopppcm_2 map = oomm_2.zxcx;
        Map result = first.getAssetViews();

        if (result != null) {
            int length = ((moc_2) map).mzcocxoxz;
            for (int i = 0; i < length; i++) {
                if (result.get(((moc_2) map).get(i)) != null) {
                    ((AdViewTracker) this.first).onClick((ViewGroup) this.second);
                    break;
                }
            }
        }
    }

    @Override
    public JSONObject getJson() {
        // Kind 15: delegates to the tracker.
        return ((AdViewTracker) this.first).toJson();
    }

    @Override
    public JSONObject getJsonSnapshot() {
        return ((AdViewTracker) this.first).toJsonSnapshot();
    }

    public boolean isSet(int index) {
        // Kind 23: reads the flag bit at the given index.
        return ((EventFlags) this.first).flags.get(index);
    }

    public EventContext getOrThrow(int eventFlag) {
        // Kind 23: throws NullPointerException when no context is stored under the flag.
        EventContext context = (EventContext) ((SparseArray) this.second).get(eventFlag);

        Objects.requireNonNull(context);
        return context;
    }

    @Override
    public List selectSizes(int mediaCodecIndex, FormatGroup codecInfo, int[] formats) {
        // Kind 28: the constraints are in first and per-index decoding levels in second; the level
        // read here is not used further below.
        VideoConstraints choiceFormat = (VideoConstraints) this.first;
        int[] highestDecodingLevel = (int[]) this.second;

        FormatOrder mCodec = TrackSelectorSupport.FORMAT_ORDER;
        int decodingLevel = highestDecodingLevel[mediaCodecIndex];
        int maxWidth = choiceFormat.viewportWidth;
        int maxHeight = choiceFormat.viewportHeight;

        boolean z = choiceFormat.viewportOrientationMayChange;

        // Smallest pixel count that still fills the viewport; stays at MAX_VALUE without a viewport.
        int k = Integer.MAX_VALUE;

        if ((maxWidth != Integer.MAX_VALUE) && (maxHeight != Integer.MAX_VALUE)) {
            // Only the first format of the group is considered.
            for (int j = 0; j < 1; j++) {
                TrackFormat format = codecInfo.formats[j];

                int width = format.width;

                if (width > 0) {
                    int height = format.height;

                    if (height > 0) {
                        int viewportWidth;
                        int viewportHeight;
                        // When orientation may change and the format's landscape-ness differs from
                        // the viewport's, the viewport sides are swapped: a 1080x1920 viewport
                        // becomes 1920x1080 for a 1920x1080 format.
                        if (z && ((width > height) != (maxWidth > maxHeight))) {
                            viewportWidth = maxHeight;
                            viewportHeight = maxWidth;
                        } else {
                            viewportWidth = maxWidth;
                            viewportHeight = maxHeight;
                        }

                        Point point;
                        // Scales the format's aspect ratio to fit inside the viewport, rounding
                        // up. For a 1920x1080 format in a 1280x720 viewport, 1920*720 >=
                        // 1080*1280, so point becomes (1280, ceil(1080*1280/1920)) = (1280, 720).
                        if (width * viewportHeight >= height * viewportWidth) {
                            point = new Point(viewportWidth, Numbers.ceilDivide(height * viewportWidth, width));
                        } else {
                            point = new Point(Numbers.ceilDivide(width * viewportHeight, height), viewportHeight);
                        }

                        int pixelCount = width * height;
                        // With a 2% tolerance: in the example, 1920 >= 1254 and 1080 >= 705, so k
                        // becomes 2,073,600. A 1280x720 format in a 1920x1080 viewport fails 1280
                        // >= 1881, so k stays at MAX_VALUE.
                        if ((width >= ((int) (point.x * 0.98f))) && (height >= ((int) (point.y * 0.98f))) && (pixelCount < k)) {
                            k = pixelCount;
                        }
                    }
                }
            }
        }

        ListBuilder builtArrayList = mcoopppcm_2.xxcp();
        for (int i = 0; i < 1; i++) {
            TrackFormat decoderInfo = codecInfo.formats[i];

            int width = decoderInfo.width;
            int height;
            int pixelCount;
            if (width != -1 && (height = decoderInfo.height) != -1) {
                pixelCount = width * height;
            } else {
                pixelCount = -1;
            }

            // A candidate is marked when no viewport bound was found, or when its known pixel
            // count does not exceed that bound; an unknown size of -1 only passes in the first
            // case.
            boolean z2 = k == Integer.MAX_VALUE || pixelCount != -1 && pixelCount <= k;
            builtArrayList.add(new VideoCandidate(mediaCodecIndex, codecInfo, i, choiceFormat, formats[i], z2));
        }

        return builtArrayList.build();
    }

    @Override
    public void notifyHtmlLoaded(boolean z) {
        // Kind 16: the boolean is not used, and the message carries the id copied from the stored
        // map under the same message name used by kind 17.
        HtmlLoadWatcher clanClient = (HtmlLoadWatcher) first;
        Map map2 = (Map) second;
        Objects.requireNonNull(clanClient);

        HashMap map = new HashMap<>();

        map.put("messageType", "htmlLoaded");
        map.put("id", (String) map2.get("id"));
        clanClient.bridge.send("sendMessageToNativeJs", map);
    }

}
