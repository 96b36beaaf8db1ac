/*
 * Lays out up to four recommendation circles in fixed slots inside a FrameLayout, next to a main
 * view pinned at the top right, and animates them in and out. Public add, remove, show and hide
 * calls do not change the view directly: each records the expected result in mFinallyData and
 * appends a Message to mTaskQueue, which holds at most 64. mHandler drains that queue one task at
 * a time on the thread that built the view. Each task updates mData and circleViewHolders, which
 * stay index-aligned with the slots, and then posts MESSAGE_CHECK_TASK to start the next task,
 * either at once or when its animation ends. Circle views come from a fixed pool of four holders
 * that are marked used and reused rather than recreated. Slot geometry is read per layout type
 * from dimension resources and stored as a translation plus a scale relative to the first slot.
 */
package com.quatavo.multidisplay.launcher.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.quatavo.multidisplay.launcher.R;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * A Recommend Component
 */
public class WidgetView extends FrameLayout {
    private static final String TAG = "WidgetView";
    /**
     * Number of slots per layout and size of the holder pool; data beyond this count is trimmed or
     * refused, and slot index 0 holds the most recently added entry.
     */
    private static final int MAX_CIRCLE_COUNT = 4;
    /**
     * Public calls compare the queue length with this and are dropped without notice once 64 tasks
     * are waiting.
     */
    private static final int MAX_TASK_COUNT = 64;
    /**
     * Gap in milliseconds between successive circles of a staggered show or hide sequence.
     */
    private static final int ANIMATION_DELAY = 50;
    /**
     * Duration of the shift to a neighbouring slot; deletes also use half of it, 200 ms, as the
     * start delay of that shift.
     */
    private static final int ANIMATION_MOVE = 400;
    /**
     * Length of the enter, exit and delete animations; an animated add or delete holds the queue
     * for this long.
     */
    private static final int ANIMATION_DURATION = 600;
    private static final int MESSAGE_DELETE_NAME = 11;
    private static final int MESSAGE_DELETE_POSITION = 12;
    private static final int MESSAGE_ADD = 14;
    private static final int MESSAGE_SHOW = 15;
    private static final int MESSAGE_HIDE = 16;
    private static final int MESSAGE_CHECK_TASK = 17;
    /**
     * Evaluates to 130, which keeps it apart from the other codes, 11 to 17, that share the
     * handler switch.
     */
    private static final int MESSAGE_DELETE_ALL_IMMEDIATELY = MAX_TASK_COUNT + 66;
    /**
     * Layout types; each selects one row of allSlots and one main view size.
     */
    public static final int TYPE_A = 1;
    public static final int TYPE_B = 2;
    public static final int TYPE_C = 3;
    /**
     * Indexed by layout row, then by slot position; filled by initSlot.
     */
    private Slot[][] allSlots = new Slot[3][4];
    /**
     * Row of allSlots for the current type, assigned in init, which replaces this initial empty
     * array.
     */
    private Slot[] slots = new Slot[4];
    /**
     * Holders currently on screen, in slot order, kept index-aligned with mData so a data position
     * is also a slot position.
     */
    private List<CircleViewHolder> circleViewHolders = new ArrayList<>();
    /**
     * Fixed pool of four holders built by createViewHolders; the used flag marks the ones on
     * screen.
     */
    private CircleViewHolder[] viewHolders = new CircleViewHolder[MAX_CIRCLE_COUNT];
    private View mMainView;
    private int type = TYPE_A;
    private boolean mClip = true;
    /**
     * Displayed data, changed only when a queued task runs. It is the caller's list itself, or a
     * subList view of it, so queued adds and deletes also write to that list.
     */
    private List<RecommendInfo> mData;
    /**
     * Data as it will be once every queued task has run; public calls update it at once, so
     * getData sees changes before the animations finish.
     */
    private List<RecommendInfo> mFinallyData = new ArrayList<>();
    private CircleViewClickListener mListener;
    /**
     * Pending operations as handler Messages, executed in FIFO order.
     */
    private LinkedList<Message> mTaskQueue = new LinkedList<>();
    /**
     * mSize and mPosition track progress through a staggered show or hide sequence that spans
     * several delayed MESSAGE_SHOW or MESSAGE_HIDE steps.
     */
    private int mSize = 0;
    private int mPosition = 0;
    /**
     * True while a chain of queued tasks is running; execute starts a new chain only when this is
     * false, and the handler clears it when it finds the queue empty.
     */
    private boolean isAnimExecute = false;
    /**
     * Set when a show or hide is requested and cleared when that sequence ends; while it is set,
     * add and delete tasks skip their animations.
     */
    private boolean isExecuteImmediately = false; // 立即执行
    /**
     * True between show or hide sequences, so the next step knows to read mSize and set its
     * starting position.
     */
    private boolean isFirstHideOrShow = true;
    /**
     * Set by an executed hide step and cleared by an executed show step, not at request time;
     * while it is true, adds and deletes are applied without animation.
     */
    private boolean isHideState = false;
    /**
     * Visibility asked for by the latest queued show or hide request; set at request time.
     */
    private boolean mHideRequested = false;
    /**
     * Last message taken from the queue; onRemove uses its code to drop pending handler messages.
     */
    Message mCurrentMessage = null;

    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that
     * constructs the view; every task below runs there, one at a time.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Forwards the oldest queued task to this same handler instead of running it
                // inline, so it runs on a later loop pass; an empty queue ends the chain and lets
                // execute start a new one.
                case MESSAGE_CHECK_TASK:
                    if (mTaskQueue != null) {
                        if (!mTaskQueue.isEmpty()) {
                            mHandler.sendMessage(mTaskQueue.getFirst());
                            mCurrentMessage = mTaskQueue.getFirst();
                            mTaskQueue.removeFirst();
                        } else {
                            isAnimExecute = false;
                        }
                    }
                    break;
                case MESSAGE_ADD:
                    final RecommendInfo addInfo = (RecommendInfo) msg.obj;
                    // Duplicate names and a full set are checked again here against mData, because
                    // mFinallyData was updated when the call was queued; such a task only advances
                    // the queue.
                    boolean isAddNameExist = checkIsNameExist(addInfo.getName());
                    boolean isShouldStop =  isAddNameExist || checkIsEnough();
                    if (isShouldStop) {
                        checkTaskQueue();
                    } else if (isExecuteImmediately || isHideState) {
                        // While the circles are hidden, or a show or hide has been requested, the
                        // circle is placed without animation.
                        addImmediately(addInfo);
                    } else {
                        addWithAnim(addInfo);
                    }
                    break;
                case MESSAGE_DELETE_NAME:
                    String name = (String) msg.obj;
                    // An unknown name makes getRecommend return null and indexOf return -1 (given
                    // no null entries), which deleteRecommend treats as out of range, so it only
                    // advances the queue.
                    int deletePosition = mData.indexOf(getRecommend(name));
                    deleteRecommend(deletePosition);
                    break;
                case MESSAGE_DELETE_POSITION:
                    int position = (int) msg.obj;
                    deleteRecommend(position);
                    break;
                case MESSAGE_SHOW:
                    // Each step of the show sequence re-sends MESSAGE_SHOW straight to the
                    // handler, not through the queue, until showRecommendExecute ends the
                    // sequence.
                    isHideState = false;
                    showRecommendExecute();
                    break;
                case MESSAGE_HIDE:
                    isHideState = true;
                    Log.i(TAG, "isHideState： " + isHideState);
                    hideRecommendExecute();
                    break;
                case MESSAGE_DELETE_ALL_IMMEDIATELY:
                    // The size is read once because each deleteImmediately(0) shrinks mData and
                    // shifts the rest down; with three entries, index 0 is removed three times. An
                    // empty list only advances the queue.
                    final int _size = mData.size();
                    if (_size == 0) {
                        checkTaskQueue();
                    } else {
                        for (int i = 0; i < _size; i++) {
                            deleteImmediately(0);
                        }
                        checkTaskQueue();
                    }
                    break;
            }
        }
    };

    /**
     * Creates an empty widget with the default type and clipping; mData starts empty, so no circles
     * are bound.
     */
    public WidgetView(@NonNull Context context) {
        super(context);
        init();
    }

    public WidgetView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Builds a widget of the given type with clipping enabled; the private WidgetView method takes
     * over the data.
     */
    public WidgetView(@NonNull Context context, int type, List<RecommendInfo> data) {
        super(context);
        WidgetView(type, data, true);
    }

    public WidgetView(@NonNull Context context, int type, List<RecommendInfo> data, boolean clip) {
        super(context);
        WidgetView(type, data, clip);
    }

    /**
     * Stores the settings before init because init reads type, mClip and mData. mFinallyData is
     * filled from the first four entries, matching the trim that init applies to mData.
     */
    private void WidgetView(int type, List<RecommendInfo> data, boolean clip) {
        mClip = clip;
        this.type = type;
        mData = data;
        initialDataFinally();
        init();
    }

    /**
     * Copies up to four initial entries into mFinallyData in order; null or empty data leaves it
     * empty.
     */
    private void initialDataFinally() {
        if (mData == null || mData.size() == 0) {
            return;
        } else {
            for (int i = 0; i < mData.size() && i < MAX_CIRCLE_COUNT; i++) {
                RecommendInfo info = mData.get(i);
                mFinallyData.add(i, info);
            }
        }
    }

    /**
     * Installs the listener on all four pooled holders, including unused ones, so a holder reused
     * by a later add already carries it. createViewHolders must have run first.
     */
    public void setCircleViewClickListener(CircleViewClickListener listener) {
        mListener = listener;
        for (int i = 0; i < MAX_CIRCLE_COUNT; i++) {
            viewHolders[i].addListener(mListener);
        }
    }

    /**
     * Builds the geometry, then the holder pool, then binds the first four entries to slots 0 to
     * 3, each view starting at its slot's start point. Setting isHideState and mHideRequested
     * before showRecommends lets the show request pass its hidden-state check, so the circles
     * animate in once the queued task runs.
     */
    private void init() {
        initSlot();
        createViewHolders();
        slots = getSlots();
        if (mData == null) {
            mData = new ArrayList<>();
        }
        int i = 0;
        if (mData != null && mData.size() > 0) {
            if (mData.size() > MAX_CIRCLE_COUNT) {
                mData = mData.subList(0, MAX_CIRCLE_COUNT);
            }
            for (RecommendInfo recommendInfo : mData) {
                Slot s = slots[i];
                CircleViewHolder circleViewHolder = findUnusedCircleView();
                circleViewHolder.used = true;
                circleViewHolder.setData(recommendInfo, s);
                circleViewHolders.add(circleViewHolder);
                addView(circleViewHolder.view, getCircleViewLayoutParams());
                i++;
            }
        }
        isHideState = true;
        mHideRequested = true;
        showRecommends();
    }

    private void createViewHolders() {
        for (int i = 0; i < MAX_CIRCLE_COUNT; i++) {
            CircleViewHolder h = new CircleViewHolder(new CircleView(getContext(), mClip));
            viewHolders[i] = h;
        }
    }

    /**
     * Returns the first pool holder whose used flag is clear, or null when all four are taken; the
     * callers first check that fewer than four entries are displayed.
     */
    private CircleViewHolder findUnusedCircleView() {
        CircleViewHolder holder = null;
        for (int i = 0; i < MAX_CIRCLE_COUNT; i++) {
            if (!viewHolders[i].used) {
                holder = viewHolders[i];
                break;
            }
        }
        return holder;
    }

    private void startShowAnimation(CircleView view, Slot s) {
        startShowRecommendAnimation(view, s);
    }

    /**
     * Reverses the show animation: the view moves from its slot back to the start point while
     * shrinking to scale 0, with easing on the scale only. Nothing listens for its end; the hide
     * sequence advances on its own timer.
     */
    private void startHideAnimation(CircleView view, Slot s) {
        AnimatorSet set = new AnimatorSet();
        ObjectAnimator tx = ObjectAnimator.ofFloat(view, "TranslationX", s.x,
                s.startX);
        ObjectAnimator ty = ObjectAnimator.ofFloat(view, "TranslationY", s.y,
                s.startY);
        ObjectAnimator sx = ObjectAnimator.ofFloat(view, "ScaleX", s.scale, 0);
        ObjectAnimator sy = ObjectAnimator.ofFloat(view, "ScaleY", s.scale, 0);
        sx.setInterpolator(new CubicBezierInterpolator(0.8, 0, 0.2, 1));
        sy.setInterpolator(new CubicBezierInterpolator(0.8, 0, 0.2, 1));
        set.playTogether(tx, ty, sx, sy);
        set.setDuration(ANIMATION_DURATION);
        set.start();
    }
    /**
     * Grows the view from scale 0 at the slot's start point to its slot position and scale over
     * 600 ms.
     */
    private void startShowRecommendAnimation(CircleView view, Slot s) {
        AnimatorSet set = new AnimatorSet();

        ObjectAnimator tx = ObjectAnimator.ofFloat(view, "TranslationX", s.startX,
                s.x);
        ObjectAnimator ty = ObjectAnimator.ofFloat(view, "TranslationY", s.startY,
                s.y);
        ObjectAnimator sx = ObjectAnimator.ofFloat(view, "ScaleX", 0, s.scale);
        ObjectAnimator sy = ObjectAnimator.ofFloat(view, "ScaleY", 0, s.scale);
        sx.setInterpolator(new CubicBezierInterpolator(0.8, 0, 0.2, 1));
        sy.setInterpolator(new CubicBezierInterpolator(0.8, 0, 0.2, 1));
        set.playTogether(tx, ty, sx, sy);
        set.setDuration(ANIMATION_DURATION);
        set.start();
    }

    /**
     * Same motion as the show animation, but its end posts MESSAGE_CHECK_TASK, so an animated add
     * holds the queue until the new circle has arrived.
     */
    private void addRecommendAnimation(CircleView view, Slot s) {
        AnimatorSet set = new AnimatorSet();

        ObjectAnimator tx = ObjectAnimator.ofFloat(view, "TranslationX", s.startX,
                s.x);
        ObjectAnimator ty = ObjectAnimator.ofFloat(view, "TranslationY", s.startY,
                s.y);
        ObjectAnimator sx = ObjectAnimator.ofFloat(view, "ScaleX", 0, s.scale);
        ObjectAnimator sy = ObjectAnimator.ofFloat(view, "ScaleY", 0, s.scale);
        sx.setInterpolator(new CubicBezierInterpolator(0.8, 0, 0.2, 1));
        sy.setInterpolator(new CubicBezierInterpolator(0.8, 0, 0.2, 1));
        set.playTogether(tx, ty, sx, sy);
        set.setDuration(ANIMATION_DURATION);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                checkTaskQueue();
            }
        });
        set.start();
    }

    /**
     * Shifts a circle between two slots, interpolating position and scale together; an add passes
     * no delay, and a delete passes 200 ms, so neighbours start moving after the removed circle
     * has begun to leave.
     */
    private void startMoveAnimation(final CircleView view, Slot current, Slot next, int delay) {
        AnimatorSet set = new AnimatorSet();
        ObjectAnimator tx = ObjectAnimator.ofFloat(view, "TranslationX", current.x, next.x);
        ObjectAnimator ty = ObjectAnimator.ofFloat(view, "TranslationY", current.y, next.y);
        ObjectAnimator sx = ObjectAnimator.ofFloat(view, "ScaleX", current.scale, next.scale);
        ObjectAnimator sy = ObjectAnimator.ofFloat(view, "ScaleY", current.scale, next.scale);
        set.playTogether(tx, ty, sx, sy);
        set.setDuration(ANIMATION_MOVE);
        set.setStartDelay(delay);
        set.start();
    }

    /**
     * Shrinks the view back to its slot's start point, with easing on all four properties. The
     * view is detached and its children cleared only when the animation ends, and only then does
     * the queue advance.
     */
    private void startDeleteAnimation(final CircleView view, Slot s) {
        AnimatorSet set = new AnimatorSet();
        ObjectAnimator tx = ObjectAnimator.ofFloat(view, "TranslationX", s.x, s.startX);
        ObjectAnimator ty = ObjectAnimator.ofFloat(view, "TranslationY", s.y, s.startY);
        ObjectAnimator sx = ObjectAnimator.ofFloat(view, "ScaleX", s.scale, 0);
        ObjectAnimator sy = ObjectAnimator.ofFloat(view, "ScaleY", s.scale, 0);
        tx.setInterpolator(new CubicBezierInterpolator(0.8, 0, 0.2, 1));
        ty.setInterpolator(new CubicBezierInterpolator(0.8, 0, 0.2, 1));
        sx.setInterpolator(new CubicBezierInterpolator(0.8, 0, 0.2, 1));
        sy.setInterpolator(new CubicBezierInterpolator(0.8, 0, 0.2, 1));
        set.playTogether(tx, ty, sx, sy);
        set.setDuration(ANIMATION_DURATION);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                view.removeAllViews();
                removeView(view);
                checkTaskQueue();
            }
        });
        set.start();
    }

    private void repaintCircleView(CircleView view, Slot s) {
    }

    /**
     * Starts draining the queue when no chain is running; if one is, that chain's next check picks
     * up the new message.
     */
    private void execute() {
        if (!isAnimExecute) {
            isAnimExecute = true;
            checkTaskQueue();
        }
    }

    /**
     * Posts the check instead of running it, so a task that finishes inside a handler call or an
     * animation callback returns first. Every task branch must end in one such call, or the chain
     * stops with isAnimExecute still true.
     */
    private void checkTaskQueue() {
        Message msg = new Message();
        msg.what = MESSAGE_CHECK_TASK;
        mHandler.sendMessage(msg);
    }

    private void addMessageToTaskQueue(Message msg) {
        mTaskQueue.addLast(msg);
        execute();
    }

    private boolean isMaxTask() {
        return mTaskQueue.size() >= MAX_TASK_COUNT;
    }

    /**
     * Throws IllegalStateException for a null or empty name, so public add and remove calls fail
     * before anything is queued.
     */
    private void valid(String name) {
        if (name == null || name.length() <= 0) {
            throw new IllegalStateException("name is not available " + name);
        }
    }

    /**
     * Hides the circles one per step, from the last slot to the first. The first step records the
     * count and starts at mSize - 1; each step starts one hide animation and schedules the next
     * step 50 ms later. With three circles, slots 2, 1 and 0 start at 0, 50 and 100 ms; at 150 ms
     * the position is -1, the flags reset and the queue advances while the animations are still
     * running.
     */
    private void hideRecommendExecute() {
        if (isFirstHideOrShow) {
            mSize = circleViewHolders.size();
            // With no circles the sequence ends at once and the queue moves on.
            if (mSize <= 0) {
                isExecuteImmediately = false;
                isFirstHideOrShow = true;
                checkTaskQueue();
                return;
            }
            mPosition = mSize - 1;
            isFirstHideOrShow = false;
        }
        if (mPosition >= 0 && mPosition < MAX_CIRCLE_COUNT) {
            startHideAnimation(circleViewHolders.get(mPosition).view, slots[mPosition]);
            mPosition--;
            Message msgHide = Message.obtain();
            msgHide.what = MESSAGE_HIDE;
            mHandler.sendMessageDelayed(msgHide, ANIMATION_DELAY);
            Log.i(TAG, "hideRecommendExecute() if");
        } else {
            Log.i(TAG, "hideRecommendExecute() else");
            isExecuteImmediately = false;
            isFirstHideOrShow = true;
            checkTaskQueue();
        }
    }

    /**
     * Mirror of the hide sequence, running from slot 0 upward and ending one step after the last
     * circle by resetting isExecuteImmediately and isFirstHideOrShow.
     */
    private void showRecommendExecute() {
        if (isFirstHideOrShow) {
            mSize = circleViewHolders.size();
            if (mSize <= 0) {
                isExecuteImmediately = false;
                isFirstHideOrShow = true;
                checkTaskQueue();
                return;
            }
            mPosition = 0;
            isFirstHideOrShow = false;
        }
        if (mPosition < mSize && mPosition >= 0) {
            startShowAnimation(circleViewHolders.get(mPosition).view, slots[mPosition]);
            mPosition++;
            Message msgShow = Message.obtain();
            msgShow.what = MESSAGE_SHOW;
            mHandler.sendMessageDelayed(msgShow, ANIMATION_DELAY);
        } else {
            isExecuteImmediately = false;
            isFirstHideOrShow = true;
            checkTaskQueue();
        }
    }

    /**
     * Compares against mData, the displayed list, not mFinallyData.
     */
    private boolean checkIsNameExist(String name) {
        for (final RecommendInfo data : mData) {
            if (data.getName().equals(name)) {
                return true;
            }
        }
        return false;
    }
    /**
     * True once four entries are displayed.
     */
    private boolean checkIsEnough() {
        if (mData != null && mData.size() >= MAX_CIRCLE_COUNT) {
            Log.w(TAG, "不能超过４个推荐");
            return true;
        }
        return false;
    }

    /**
     * Takes the immediate path while the circles are hidden or a show or hide is requested, and
     * posts the next check itself; on the animated path the delete animation's end posts it.
     * Positions out of range only advance the queue.
     */
    private void deleteRecommend(final int position) {
        if (position >= 0 && position < circleViewHolders.size()) {
            if (isExecuteImmediately || isHideState) {
                deleteImmediately(position);
                checkTaskQueue();
            } else {
                deleteWithAnim(position);
            }
        } else {
            checkTaskQueue();
        }
    }

    /**
     * Same as getSyncData: the list as it will be after the queued tasks, returned by reference.
     */
    public List<RecommendInfo> getData() {
        return getSyncData();
    }

    public List<RecommendInfo> getSyncData() {
        return mFinallyData;
    }

    /**
     * The entries currently displayed, which lag behind getSyncData while tasks are pending.
     */
    public List<RecommendInfo> getAsyncData() {
        return mData;
    }

    /**
     * Updates mFinallyData at once, adding at the front only if it holds fewer than four entries
     * and the name is new, but queues the task either way; the handler decides again against mData
     * when the task runs. Nothing happens once 64 tasks are waiting.
     */
    public void addRecommend(RecommendInfo info) {
        valid(info.getName());
        if (!isMaxTask()) {
            if (mFinallyData.size() < MAX_CIRCLE_COUNT && !isFinallyDataContains(info.getName())) {
                mFinallyData.add(0, info);
            }
            Message message = new Message();
            message.what = MESSAGE_ADD;
            message.obj = info;
            addMessageToTaskQueue(message);
        }
    }

    /**
     * Removes by the info's name, not by object identity.
     */
    public void removeRecommend(RecommendInfo info) {
        removeRecommend(info.getName());
    }

    /**
     * Drops the matching entry from mFinallyData now and queues a delete by name that is resolved
     * against mData when it runs, so a name added by an earlier queued task has been added by
     * then.
     */
    public void removeRecommend(String name) {
        valid(name);
        if (!isMaxTask()) {
            RecommendInfo info = getRecommendFromFinallyData(name);
            if (info != null) {mFinallyData.remove(info);}
            Message msg = new Message();
            msg.what = MESSAGE_DELETE_NAME;
            msg.obj = name;
            addMessageToTaskQueue(msg);
        }
    }

    private boolean isFinallyDataContains(String name) {
        for (final RecommendInfo data : mFinallyData) {
            if (data.getName().equals(name)) {
                return true;
            }
        }
        return false;
    }

    private int getPositionFromFinallyData(String name) {
        for (int i = 0; i < mFinallyData.size(); i++) {
            if (mFinallyData.get(i).getName().equals(name)) {
                return i;
            }
        }
        return -1;
    }
    private RecommendInfo getRecommendFromFinallyData(String name) {
        for (final RecommendInfo data : mFinallyData) {
            if (data.getName().equals(name)) {
                return data;
            }
        }
        return null;
    }

    /**
     * Checks the position against the circles on screen at call time, not at run time, and removes
     * the same index from mFinallyData; the handler checks the range again when the task runs.
     */
    public void removeRecommend(int pos) {
        if (!isMaxTask()) {
            if (pos >= 0 && pos < circleViewHolders.size()) {
                if (pos >= 0 && pos < mFinallyData.size()) {
                    mFinallyData.remove(pos);
                }
                Message msg = new Message();
                msg.what = MESSAGE_DELETE_POSITION;
                msg.obj = pos;
                addMessageToTaskQueue(msg);
            } else {
                Log.e(TAG, "removeRecommend: invalid position pos:" + pos);
            }
        }
    }

    /**
     * Queues four deletes of position 0 without looking at the count. The holder list does not
     * change until the tasks run, so each call passes the same range check. With two circles, four
     * tasks are queued: two delete, and two find position 0 out of range and only advance the
     * queue.
     */
    public void removeAllRecommend() {
        for (int i = 0; i < MAX_CIRCLE_COUNT; i++) {
            removeRecommend(0);
        }
    }

    /**
     * Clears mFinallyData now and queues one delete-all task unless one is already waiting; that
     * task removes every circle without animation, whatever the hidden state.
     */
    public void removeAllRecommendImmediately() {
        if (!isMaxTask()) {
            mFinallyData.clear();
            if (!checkIsCommandExist(MESSAGE_DELETE_ALL_IMMEDIATELY)) {
                Message msg = new Message();
                msg.what = MESSAGE_DELETE_ALL_IMMEDIATELY;
                addMessageToTaskQueue(msg);
            }
        }
    }

    /**
     * Queues a show only when the latest request left the circles hidden. isHideState changes when
     * a queued show or hide runs, so the requested state is tracked here in mHideRequested.
     */
    public void showRecommends() {
        if (!isMaxTask()) {
            if (mHideRequested) {
                mHideRequested = false;
                isExecuteImmediately = true;
                Message msg = new Message();
                msg.what = MESSAGE_SHOW;
                addMessageToTaskQueue(msg);
            }
        }
    }

    /**
     * Counterpart of showRecommends; both set isExecuteImmediately at request time, so adds and
     * deletes that run before the sequence finishes skip their animations.
     */
    public void hideRecommends() {
        if (!isMaxTask()) {
            if (!mHideRequested) {
                mHideRequested = true;
                isExecuteImmediately = true;
                Message msg = new Message();
                msg.what = MESSAGE_HIDE;
                addMessageToTaskQueue(msg);
            }
        }
    }

    /**
     * Scans only the waiting messages; the task being run has already left the queue.
     */
    private boolean checkIsCommandExist(int what) {
        for (final Message msg : mTaskQueue) {
            if (msg.what == what) {
                return true;
            }
        }
        return false;
    }

    /**
     * Removes a circle without animation: frees its holder for reuse, detaches the view and drops
     * the entry from both aligned lists. On success it posts no check; the callers do that.
     */
    private void deleteImmediately(final int pos) {
        if (pos >= 0 && pos < circleViewHolders.size()) {
            CircleViewHolder delHolder = circleViewHolders.get(pos);
            delHolder.used = false;
            delHolder.view.removeAllViews();
            removeView(delHolder.view);
            mData.remove(pos);
            circleViewHolders.remove(delHolder);
        } else {
            Log.e(TAG, "removeRecommend: invalid position  pos:" + pos);
            checkTaskQueue();
        }
    }

    private RecommendInfo getRecommend(String name) {
        for (final RecommendInfo data : mData) {
            if (data.getName().equals(name)) {
                return data;
            }
        }
        return null;
    }

    /**
     * Starts the exit animation, then shifts each later circle one slot toward the front, reading
     * slots by the old indices before the holder leaves the list. Deleting position 1 of four
     * moves holders 2 and 3 from slots 2 and 3 to slots 1 and 2 after 200 ms. The holder is marked
     * free at once, but its view is detached only when the animation ends.
     */
    private void deleteWithAnim(int position) {
        if (position >= 0 && position < circleViewHolders.size()) {
            final CircleViewHolder delHolder = circleViewHolders.get(position);
            Slot s = slots[position];
            startDeleteAnimation(delHolder.view, s);
            delHolder.used = false;
            mData.remove(position);
            Log.i(TAG, "delete after size: " + mData.size());
            for (int j = position + 1; j < circleViewHolders.size(); j++) {
                CircleViewHolder nextViewHolder = circleViewHolders.get(j);
                Slot currentSlot = slots[j];
                Slot nextSlot = slots[j - 1];
                repaintCircleView(nextViewHolder.view, nextSlot);
                startMoveAnimation(nextViewHolder.view, currentSlot, nextSlot, ANIMATION_MOVE / 2);
            }
            circleViewHolders.remove(delHolder);
        } else {
            Log.e(TAG, "removeRecommend: invalid position  pos:" + position);
            checkTaskQueue();
        }
    }

    /**
     * Places the new circle at slot 0 and moves every existing circle i from slot i to slot i + 1
     * at the same moment. The four-entry check keeps i + 1 inside the slot array because
     * circleViewHolders and mData have the same length. Both lists are updated after the loop, so
     * it walks only the old circles; the main view is then raised so it draws above the new
     * circle.
     */
    private void addWithAnim(RecommendInfo info) {
        if (mData != null && mData.size() >= MAX_CIRCLE_COUNT) {
            checkTaskQueue();
        } else {
            CircleViewHolder holder = findUnusedCircleView();
            holder.used = true;
            holder.setData(info, slots[0]);
            addView(holder.view, getCircleViewLayoutParams());
            addRecommendAnimation(holder.view, slots[0]);
            int i = 0;
            for (CircleViewHolder h : circleViewHolders) {
                final CircleView view = h.view;
                Slot currentSlot = slots[i];
                Slot nextSlot = slots[i + 1];
                repaintCircleView(view, nextSlot);
                startMoveAnimation(view, currentSlot, nextSlot, 0);
                i++;
            }
            mData.add(0, info);
            circleViewHolders.add(0, holder);
            Log.i(TAG, "after add size: " + mData.size());
            bringChildToFront(mMainView);
        }
    }

    /**
     * Inserts at the front of both lists without animation and advances the queue at once; while
     * hidden the new view waits at its start point at scale 0, otherwise all views are placed in
     * their slots.
     */
    private void addImmediately(RecommendInfo info) {
        if (mData != null && mData.size() >= MAX_CIRCLE_COUNT) {
            checkTaskQueue();
        } else {
            CircleViewHolder holder = findUnusedCircleView();
            holder.used = true;
            holder.setData(info, slots[0]);
            if (isHideState) {
                holder.view.setScaleX(0);
                holder.view.setScaleY(0);
            } else {
                placeAtSlot(holder.view, slots[0]);
                for (int i = 0; i < circleViewHolders.size(); i++) {
                    placeAtSlot(circleViewHolders.get(i).view, slots[i + 1]);
                }
            }
            addView(holder.view, getCircleViewLayoutParams());
            mData.add(0, info);
            circleViewHolders.add(0, holder);
            bringChildToFront(mMainView);
            checkTaskQueue();
        }
    }

    private void placeAtSlot(CircleView view, Slot s) {
        view.setTranslationX(s.x);
        view.setTranslationY(s.y);
        view.setScaleX(s.scale);
        view.setScaleY(s.scale);
    }

    /**
     * Pairs a pooled CircleView with its current data and touch state; the used flag marks it as
     * taken from the pool.
     */
    public class CircleViewHolder {
        CircleView view;
        RecommendInfo info;
        CircleViewClickListener mListener;
        boolean isValidDown = false;

        CircleViewHolder(CircleView view) {
            this.view = view;
            addTouchAnim();
        }

        /**
         * A press counts as a click only if it goes down and up at points CircleView.checkValid
         * accepts and never moves outside them in between; the view dims to 0.8 alpha while the
         * press is armed. Returning the checkValid result reports only events at accepted points
         * as consumed.
         */
        private void addTouchAnim() {
            view.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            if (view.checkValid(event.getX(), event.getY())) {
                                view.setAlpha(0.8f);
                                isValidDown = true;
                            } else {
                                isValidDown = false;
                            }
                            Log.i(TAG, " ACTION_DOWN ");
                            break;
                        case MotionEvent.ACTION_UP:
                            if (view.checkValid(event.getX(), event.getY()) && isValidDown) {
                                if(mListener != null) {
                                    mListener.onClick(view, info);
                                }
                            }
                            view.setAlpha(1.0f);
                            isValidDown = false;
                            break;
                        case MotionEvent.ACTION_MOVE:
                            if (!view.checkValid(event.getX(), event.getY())) {
                                view.setAlpha(1.0f);
                                isValidDown = false;
                            }
                            break;
                    }
                    return view.checkValid(event.getX(), event.getY());
                }
            });
        }

        boolean used = false;

        /**
         * Binds the data and moves the view to the slot's start point, where the enter animation
         * begins. With a null custom view, setCustomView is not called.
         */
        void setData(RecommendInfo info, Slot s) {
            this.info = info;
            if(info.getCustomView() != null) {
                view.setCustomView(info.getCustomView());
            }
            view.setX(s.startX);
            view.setY(s.startY);
        }

        void addListener(CircleViewClickListener listener) {
            mListener = listener;
        }
    }

    /**
     * Every circle is laid out at slot 0's size for the current type; smaller slots are reached
     * through scale.
     */
    public FrameLayout.LayoutParams getCircleViewLayoutParams() {
        Slot[] slots = getSlots();
        return new FrameLayout.LayoutParams(slots[0].size, slots[0].size);
    }

    /**
     * Adds the main view at the top right, sized for the current type, and raises it above the
     * circles.
     */
    public void addMainView(View view) {
        mMainView = view;
        int size = getMainCircleViewSize();
        addView(view, getMainViewLayoutParams(size));
        bringChildToFront(mMainView);
    }

    /**
     * Tears the widget down: detaches all views, drops the listener and data, and removes pending
     * handler messages whose code matches the last dequeued task. Call it last, because every
     * other operation uses the lists and the queue it sets to null.
     */
    public void onRemove() {
        removeAllViews();
        if (circleViewHolders != null) {
            for (CircleViewHolder circleViewHolder : circleViewHolders) {
                circleViewHolder.view.removeAllViews();
            }
        }
        mListener = null;
        mData = null;
        mFinallyData = null;
        circleViewHolders = null;
        viewHolders = null;
        if (mCurrentMessage != null) {
            mHandler.removeMessages(mCurrentMessage.what);
        }
        mTaskQueue = null;
    }

    public interface CircleViewClickListener {
        public void onClick(View view, RecommendInfo info);
    }

    /**
     * Geometry of one slot: x and y are translation targets, size is its side in pixels, startX
     * and startY are where enter animations begin and exit animations end, and scale is its size
     * relative to slot 0.
     */
    public class Slot {
        int x;
        int y;
        int size;
        int startX;
        int startY;
        int textSize;
        int startSize;
        float scale;

        /**
         * The start point defaults to 200 right of and 100 above the given position; initSlot
         * overwrites it through setStartProp.
         */
        public Slot(int x, int y, int size, int textSize) {
            this.x = x;
            this.y = y;
            this.size = size;
            this.textSize = textSize;
            this.startX = x + 200;
            this.startY = y - 100;
            this.startSize = size;
        }

        /**
         * Also resets startSize to size.
         */
        public void setStartProp(int startX, int startY) {
            this.startX = startX;
            this.startY = startY;
            this.startSize = this.size;
        }

    }

    /**
     * TYPE_B and TYPE_C map to rows 1 and 2; TYPE_A and any other value map to row 0.
     */
    private Slot[] getSlots() {
        int index = 0;
        if (type == TYPE_B) {
            index = 1;
        }
        if (type == TYPE_C) {
            index = 2;
        }
        return allSlots[index];
    }

    /**
     * Reads pixel dimensions for three layouts of four slots, then derives the scales and shifts x
     * and y, in that order.
     */
    private void initSlot() {
        allSlots[0][0] = new Slot(getDimenValue(R.dimen.SlOT_A1_X), getDimenValue(R.dimen.SlOT_A1_Y),
                getDimenValue(R.dimen.SlOT_A1_SIZE), getDimenValue(R.dimen.TEXT_SIZE_A1));
        allSlots[0][1] = new Slot(getDimenValue(R.dimen.SlOT_A2_X),getDimenValue(R.dimen.SlOT_A2_Y),
                getDimenValue(R.dimen.SlOT_A2_SIZE),getDimenValue(R.dimen.TEXT_SIZE_A2));
        allSlots[0][2] = new Slot(getDimenValue(R.dimen.SlOT_A3_X),getDimenValue(R.dimen.SlOT_A3_Y),
                getDimenValue(R.dimen.SlOT_A3_SIZE),getDimenValue(R.dimen.TEXT_SIZE_A3));
        allSlots[0][3] = new Slot(getDimenValue(R.dimen.SlOT_A4_X),getDimenValue(R.dimen.SlOT_A4_Y),
                getDimenValue(R.dimen.SlOT_A4_SIZE),getDimenValue(R.dimen.TEXT_SIZE_A4));
        allSlots[1][0] = new Slot(getDimenValue(R.dimen.SlOT_B1_X),getDimenValue(R.dimen.SlOT_B1_Y),
                getDimenValue(R.dimen.SlOT_B1_SIZE),getDimenValue(R.dimen.TEXT_SIZE_B1));
        allSlots[1][1] = new Slot(getDimenValue(R.dimen.SlOT_B2_X),getDimenValue(R.dimen.SlOT_B2_Y),
                getDimenValue(R.dimen.SlOT_B2_SIZE),getDimenValue(R.dimen.TEXT_SIZE_B2));
        allSlots[1][2] = new Slot(getDimenValue(R.dimen.SlOT_B3_X),getDimenValue(R.dimen.SlOT_B3_Y),
                getDimenValue(R.dimen.SlOT_B3_SIZE),getDimenValue(R.dimen.TEXT_SIZE_B3));
        allSlots[1][3] = new Slot(getDimenValue(R.dimen.SlOT_B4_X),getDimenValue(R.dimen.SlOT_B4_Y),
                getDimenValue(R.dimen.SlOT_B4_SIZE),getDimenValue(R.dimen.TEXT_SIZE_B4));
        allSlots[2][0] = new Slot(getDimenValue(R.dimen.SlOT_C1_X),getDimenValue(R.dimen.SlOT_C1_Y),
                getDimenValue(R.dimen.SlOT_C1_SIZE),getDimenValue(R.dimen.TEXT_SIZE_C1));
        allSlots[2][1] = new Slot(getDimenValue(R.dimen.SlOT_C2_X),getDimenValue(R.dimen.SlOT_C2_Y),
                getDimenValue(R.dimen.SlOT_C2_SIZE),getDimenValue(R.dimen.TEXT_SIZE_C2));
        allSlots[2][2] = new Slot(getDimenValue(R.dimen.SlOT_C3_X),getDimenValue(R.dimen.SlOT_C3_Y),
                getDimenValue(R.dimen.SlOT_C3_SIZE),getDimenValue(R.dimen.TEXT_SIZE_C3));
        allSlots[2][3] = new Slot(getDimenValue(R.dimen.SlOT_C4_X),getDimenValue(R.dimen.SlOT_C4_Y),
                getDimenValue(R.dimen.SlOT_C4_SIZE),getDimenValue(R.dimen.TEXT_SIZE_C4));

        // Scale is each slot's size divided by slot 0's size in the same row, because every view
        // is laid out at slot 0's size.
        allSlots[0][0].scale = 1.0f;
        allSlots[0][1].scale = 1.0f * allSlots[0][1].size / allSlots[0][0].size;
        allSlots[0][2].scale = 1.0f * allSlots[0][2].size / allSlots[0][0].size;
        allSlots[0][3].scale = 1.0f * allSlots[0][3].size / allSlots[0][0].size;
        allSlots[1][0].scale = 1.0f;
        allSlots[1][1].scale = 1.0f * allSlots[1][1].size / allSlots[1][0].size;
        allSlots[1][2].scale = 1.0f * allSlots[1][2].size / allSlots[1][0].size;
        allSlots[1][3].scale = 1.0f * allSlots[1][3].size / allSlots[1][0].size;
        allSlots[2][0].scale = 1.0f;
        allSlots[2][1].scale = 1.0f * allSlots[2][1].size / allSlots[2][0].size;
        allSlots[2][2].scale = 1.0f * allSlots[2][2].size / allSlots[2][0].size;
        allSlots[2][3].scale = 1.0f * allSlots[2][3].size / allSlots[2][0].size;

        // Views scale about their centre, so a smaller slot's translation is pulled back by half
        // the size difference, which keeps the resource x and y as the visible top-left corner.
        // With slot 0 at 200 px, and slot 1 at 120 px with x 300, scale is 0.6 and x becomes 260;
        // the 200 px view, centred at 360, then shows 300 to 420.
        allSlots[0][1].x -= (allSlots[0][0].size - allSlots[0][1].size) / 2;
        allSlots[0][1].y -= (allSlots[0][0].size - allSlots[0][1].size) / 2;
        allSlots[0][2].x -= (allSlots[0][0].size - allSlots[0][2].size) / 2;
        allSlots[0][2].y -= (allSlots[0][0].size - allSlots[0][2].size) / 2;
        allSlots[0][3].x -= (allSlots[0][0].size - allSlots[0][3].size) / 2;
        allSlots[0][3].y -= (allSlots[0][0].size - allSlots[0][3].size) / 2;
        allSlots[1][1].x -= (allSlots[1][0].size - allSlots[1][1].size) / 2;
        allSlots[1][1].y -= (allSlots[1][0].size - allSlots[1][1].size) / 2;
        allSlots[1][2].x -= (allSlots[1][0].size - allSlots[1][2].size) / 2;
        allSlots[1][2].y -= (allSlots[1][0].size - allSlots[1][2].size) / 2;
        allSlots[1][3].x -= (allSlots[1][0].size - allSlots[1][3].size) / 2;
        allSlots[1][3].y -= (allSlots[1][0].size - allSlots[1][3].size) / 2;
        allSlots[2][1].x -= (allSlots[2][0].size - allSlots[2][1].size) / 2;
        allSlots[2][1].y -= (allSlots[2][0].size - allSlots[2][1].size) / 2;
        allSlots[2][2].x -= (allSlots[2][0].size - allSlots[2][2].size) / 2;
        allSlots[2][2].y -= (allSlots[2][0].size - allSlots[2][2].size) / 2;
        allSlots[2][3].x -= (allSlots[2][0].size - allSlots[2][3].size) / 2;
        allSlots[2][3].y -= (allSlots[2][0].size - allSlots[2][3].size) / 2;

        // Replaces the constructor's default start points with per-slot resource values; this runs
        // after the shift above, so start points are not adjusted for size.
        allSlots[0][0].setStartProp(getDimenValue(R.dimen.SlOT_A1_StartX),
                getDimenValue(R.dimen.SlOT_A1_StartY));
        allSlots[0][1].setStartProp(getDimenValue(R.dimen.SlOT_A2_StartX),
                getDimenValue(R.dimen.SlOT_A2_StartY));
        allSlots[0][2].setStartProp(getDimenValue(R.dimen.SlOT_A3_StartX),
                getDimenValue(R.dimen.SlOT_A3_StartY));
        allSlots[0][3].setStartProp(getDimenValue(R.dimen.SlOT_A4_StartX),
                getDimenValue(R.dimen.SlOT_A4_StartY));
        allSlots[1][0].setStartProp(getDimenValue(R.dimen.SlOT_B1_StartX),
                getDimenValue(R.dimen.SlOT_B1_StartY));
        allSlots[1][1].setStartProp(getDimenValue(R.dimen.SlOT_B2_StartX),
                getDimenValue(R.dimen.SlOT_B2_StartY));
        allSlots[1][2].setStartProp(getDimenValue(R.dimen.SlOT_B3_StartX),
                getDimenValue(R.dimen.SlOT_B3_StartY));
        allSlots[1][3].setStartProp(getDimenValue(R.dimen.SlOT_B4_StartX),
                getDimenValue(R.dimen.SlOT_B4_StartY));
        allSlots[2][0].setStartProp(getDimenValue(R.dimen.SlOT_C1_StartX),
                getDimenValue(R.dimen.SlOT_C1_StartY));
        allSlots[2][1].setStartProp(getDimenValue(R.dimen.SlOT_C2_StartX),
                getDimenValue(R.dimen.SlOT_C2_StartY));
        allSlots[2][2].setStartProp(getDimenValue(R.dimen.SlOT_C3_StartX),
                getDimenValue(R.dimen.SlOT_C3_StartY));
        allSlots[2][3].setStartProp(getDimenValue(R.dimen.SlOT_C4_StartX),
                getDimenValue(R.dimen.SlOT_C4_StartY));
    }

    /**
     * Resolves a dimension resource to whole pixels.
     */
    private int getDimenValue(int resID){
        return getResources().getDimensionPixelSize(resID);
    }

    /**
     * Pins the main view to the top right corner at a square size.
     */
    private LayoutParams getMainViewLayoutParams(int size) {
        LayoutParams lp = new LayoutParams(size, size);
        lp.gravity = Gravity.TOP | Gravity.RIGHT;
        return lp;
    }

    /**
     * Types other than the three known ones get size 0.
     */
    private int getMainCircleViewSize() {
        int size = 0;
        if (type == TYPE_A) {
            size = getDimenValue(R.dimen.WIDGET_A_MAIN_SIZE);
        }
        if (type == TYPE_B) {
            size = getDimenValue(R.dimen.WIDGET_B_MAIN_SIZE);
        }
        if (type == TYPE_C) {
            size = getDimenValue(R.dimen.WIDGET_C_MAIN_SIZE);
        }
        return size;
    }
}
