/*
 * Handles polled renderer state maps for a RendererController by kind. Kind 0 reads position info,
 * updates the owner's duration and position and reports each only when it changes, then
 * reschedules the position poll. Any other kind reads the transport state, reports play-state
 * changes and counts consecutive STOPPED reports. After more than five it cancels the position
 * poll and reports the end.
 */
package app.cast;

import android.os.Handler;

import async.ValueCallback;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

import poll.PollRunnable;

import renderer.TransportState;

import util.TimeFormat;

public final class StateCallback implements ValueCallback {
    public final int kind;
    public final RendererController owner;

    public StateCallback(RendererController owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    public final void onResult(Object obj) {
        Map map = (Map)obj;
        switch (this.kind) {
            case 0:
                Handler mainHandler = owner.handler;
                PollRunnable task = owner.positionTask;
                // A missing map keeps polling, retrying after one second.
                if (map == null) {
                    mainHandler.postDelayed(task, 1000L);
                    return;
                }
                int duration = TimeFormat.parseMillis((String)map.get("TrackDuration"));
                int position = TimeFormat.parseMillis((String)map.get("RelTime"));
                // A negative RelTime parse result falls back to AbsTime.
                if (position < 0) {
                    position = TimeFormat.parseMillis((String)map.get("AbsTime"));
                }

                // Both values must parse non-negative. For example, position 3250 gives a delay of
                // 1000 - 250 = 750 ms, so the next poll lands at the 4000 ms mark. Invalid values
                // fall through to a plain 1000 ms retry.
                if (duration >= 0 && position >= 0) {
                    if (owner.duration != duration) {
                        owner.duration = duration;
                        owner.listener.onDuration(duration);
                    }

                    if (owner.position != position) {
                        owner.position = position;
                        owner.listener.onPosition(position);
                    }

                    // next poll aligned to the following full second
                    mainHandler.postDelayed(task, 1000L - position % 1000);
                    return;
                }
                mainHandler.postDelayed(task, 1000L);
                return;
            default:
                // A null transport map changes nothing and schedules nothing.
                if (map != null) {
                    TransportState transportState;
                    search: {
                        // Matched against the enum constant names; a missing or unknown state
                        // becomes OTHER.
                        String stateName = (String)map.get("CurrentTransportState");

                        for (TransportState candidate : TransportState.values()) {
                            if (Intrinsics.areEqual(candidate.name(), stateName)) {
                                transportState = candidate;
                                break search;
                            }
                        }
                        transportState = null;
                    }

                    if (transportState == null) {
                        transportState = TransportState.OTHER;
                    }

                    boolean playing;
                    // Every state other than PLAYING, including OTHER, counts as not playing.
                    if (transportState == TransportState.PLAYING) {
                        playing = true;
                    } else {
                        playing = false;
                    }

                    if (owner.playing != playing) {
                        owner.playing = playing;
                        owner.listener.onPlayingChanged(playing);
                    }

                    int idleCount;
                    // Any non-STOPPED report resets the count. Five STOPPED reports in a row give
                    // 5, and the sixth gives 6, which ends playback. Each further STOPPED report
                    // cancels again and calls onEnd again.
                    if (transportState == TransportState.STOPPED) {
                        idleCount = owner.stoppedCount + 1;
                    } else {
                        idleCount = 0;
                    }

                    // stop polling after repeated STOPPED reports
                    owner.stoppedCount = idleCount;
                    if (idleCount > 5) {
                        owner.handler.removeCallbacks(owner.positionTask);
                        owner.listener.onEnd();
                    }

                    return;
                }

                return;
        }
    }
}
