/*
 * Wraps the week-view library's view so the calendar can work with the app's own event type.
 * loadMonth fetches each month through MonthEventsAdapter and splits every app event into per-day
 * library events. Each of these keeps a link to its source, and clicks and long presses are
 * translated back to that source. loadMonth also records which months hold all-day tasks, and
 * onDraw reads that record to show or hide the arrow. A long press on a movable task starts a
 * drag. onTouchEvent tracks the drag, and moveDragged turns it into a shifted event for the move
 * listener. Private library fields are reached by reflection.
 */
package com.ixnetra.ixtavio.utils.calendar.weekview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alamkanak.weekview.DateTimeInterpreter;
import com.ixnetra.ixtavio.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.date.DateLabelFormatter;
import app.date.WeekViewEvent;

/**
 * The calendar's day and week view. The week-view library draws the days, the hours and the
 * tasks and scrolls them; this view hands it the app's events and adds what the calendar needs
 * beside: dragging a task to another time, showing or hiding all-day tasks under an arrow, a
 * shadow once the hours are scrolled, the week number label and a typeface.
 */
public class WeekView extends com.alamkanak.weekview.WeekView {

    public interface EventClickListener {
        void onEventClick(WeekViewEvent event, RectF eventRect);
    }

    public interface EventLongPressListener {
        void onEventLongPress(WeekViewEvent event, RectF eventRect);
    }

    public interface EmptyViewClickListener {
        void onEmptyViewClicked(Calendar time);

        void onEmptyViewDoubleClicked(Calendar time);
    }

    public interface EmptyViewLongPressListener {
        void onEmptyViewLongPress(Calendar time);
    }

    public interface ScrollListener {
        void onFirstVisibleDayChanged(Calendar newFirstVisibleDay, Calendar oldFirstVisibleDay);
    }

    public interface EventMoveListener {
        void onEventMoved(WeekViewEvent event);
    }

    /**
     * A part of an app event as the library draws it; a task over several days is drawn as one
     * part a day, and each part leads back to the whole task.
     */
    private static class Entry extends com.alamkanak.weekview.WeekViewEvent {
        /**
         * This is the whole app event the part came from. The click and long-press listeners
         * receive it rather than the part.
         */
        final WeekViewEvent source;

        /**
         * The id comes from nextId, so every part gets its own id. The colour is taken from the
         * source, so all parts of one task match.
         */
        Entry(long id, WeekViewEvent part, WeekViewEvent source) {
            super(id, part.getName(), part.getStartTime(), part.getEndTime());
            setColor(source.getColor());
            this.source = source;
        }
    }

    /**
     * While either flag is true, setCurrentDate does nothing. setShowAllDayEvents raises the
     * transition flag when its fade starts.
     */
    public boolean mIsAnimating;
    public boolean mIsTransitionRunning;

    private MonthEventsAdapter monthEventsAdapter;
    private boolean showAllDayEvents = true;
    private ImageView arrow;
    private View shadow;
    private TextView tvWeek;
    private ScrollListener scrollListener;
    private EventLongPressListener eventLongPressListener;
    private EventMoveListener eventMoveListener;
    /**
     * This counter supplies Entry ids. It only grows, across every month loaded.
     */
    private long nextId;
    /** The months, as the library numbers them, whose tasks include an all-day one. */
    private final Set<Integer> allDayMonths = new HashSet<>();
    /**
     * loadMonth sets this and onDraw clears it, so the arrow is rechecked only after new months
     * arrive.
     */
    private boolean monthsLoaded;

    /**
     * Holds the part being dragged, or null when no drag is running. onTouchEvent passes touches
     * to the library only while this is null.
     */
    private Entry dragged;
    /**
     * Holds where the pressed part was drawn. onDraw paints it shifted by the two offsets.
     */
    private final RectF dragRect = new RectF();
    /**
     * downX and downY are recorded on every ACTION_DOWN, before any drag starts, so the offsets
     * measure from where the finger first touched rather than from the long press.
     */
    private float downX;
    private float downY;
    private float dragOffsetX;
    private float dragOffsetY;
    private final Paint dragPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public WeekView(Context context) {
        this(context, null);
    }

    public WeekView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WeekView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // On its first draw the library moves a week view to the start of this week, over the
        // date already given to goToDate; the app always gives one.
        try {
            Field firstDraw = com.alamkanak.weekview.WeekView.class.getDeclaredField("mIsFirstDraw");
            firstDraw.setAccessible(true);
            firstDraw.setBoolean(this, false);
        } catch (ReflectiveOperationException ignored) {
            // A library without that step needs nothing done.
        }
        // Every event given to the library is an Entry built in loadMonth, so the cast holds. The
        // library's long press is kept here so the drag can begin after the app listener is
        // called.
        super.setEventLongPressListener((event, rect) -> onEntryLongPress((Entry) event, rect));
        // Kept here as well, so the week label follows scrolling even when no app listener is set.
        // The app listener runs after the label is updated.
        super.setScrollListener((newFirstVisibleDay, oldFirstVisibleDay) -> {
            updateWeekLabel(newFirstVisibleDay);
            if (scrollListener != null) scrollListener.onFirstVisibleDayChanged(newFirstVisibleDay, oldFirstVisibleDay);
        });
    }

    public void setOnEventClickListener(EventClickListener listener) {
        // The part is unwrapped to its source event before the app sees it.
        super.setOnEventClickListener((event, rect) -> listener.onEventClick(((Entry) event).source, rect));
    }

    public void setEventLongPressListener(EventLongPressListener listener) {
        eventLongPressListener = listener;
    }

    public void setEmptyViewClickListener(EmptyViewClickListener listener) {
        super.setEmptyViewClickListener(listener::onEmptyViewClicked);
    }

    public void setEmptyViewLongPressListener(EmptyViewLongPressListener listener) {
        super.setEmptyViewLongPressListener(listener::onEmptyViewLongPress);
    }

    public void setScrollListener(ScrollListener listener) {
        scrollListener = listener;
    }

    public void setEventMoveListener(EventMoveListener listener) {
        eventMoveListener = listener;
    }

    /**
     * Events are fetched a month at a time, and the month before and after are kept ready for
     * scrolling.
     */
    public void setMonthChangeListener(MonthEventsAdapter.OnMonthChangeListener listener) {
        // Replaces any earlier adapter. From here on, the library asks for months through
        // loadMonth.
        monthEventsAdapter = new MonthEventsAdapter(listener);
        super.setMonthChangeListener(this::loadMonth);
    }

    public void setDateTimeInterpreter(DateLabelFormatter formatter) {
        super.setDateTimeInterpreter(new DateTimeInterpreter() {
            @Override
            public String interpretDate(Calendar date) {
                // Date labels show the date and the time joined by a space.
                return formatter.formatDate(date) + " " + formatter.formatTime(date);
            }

            @Override
            public String interpretTime(int hour) {
                return formatter.formatHour(hour);
            }
        });
    }

    /**
     * The library keeps its paints to itself, so the typeface is set on each of them.
     */
    public void setTypeface(Typeface typeface, int style) {
        Typeface styled = Typeface.create(typeface, style);
        // Only fields declared on the library class are visited, and a null paint field is
        // skipped.
        for (Field field : com.alamkanak.weekview.WeekView.class.getDeclaredFields()) {
            if (!Paint.class.isAssignableFrom(field.getType())) continue;
            try {
                field.setAccessible(true);
                Paint paint = (Paint) field.get(this);
                if (paint != null) paint.setTypeface(styled);
            } catch (IllegalAccessException ignored) {
                // Left with the library's own typeface.
            }
        }
        // Redraws so the new typeface shows at once.
        invalidate();
    }

    /** A week starts on the first day of the week, so the week view goes to the one holding date. */
    @Override
    public void goToDate(Calendar date) {
        Calendar day = (Calendar) date.clone();
        // Only the seven-day view is moved back to the start of its week, and a day view goes to
        // the date as given. For example, with Monday as the first day, a Thursday steps back
        // three days.
        if (getNumberOfVisibleDays() == 7) {
            while (day.get(Calendar.DAY_OF_WEEK) != getFirstDayOfWeek()) day.add(Calendar.DATE, -1);
        }
        // The label is set here, before the jump, rather than waiting for the scroll listener.
        updateWeekLabel(day);
        super.goToDate(day);
    }

    public Calendar getCurrentDate() {
        return getFirstVisibleDay();
    }

    public void setCurrentDate(Calendar date) {
        // Null dates, and dates that arrive during an animation or a transition, are dropped
        // rather than queued.
        if (date != null && !mIsAnimating && !mIsTransitionRunning) goToDate(date);
    }

    public boolean getShowAllDayEvents() {
        return showAllDayEvents;
    }

    /** Shows or hides the all-day tasks, fading the view in again as it redraws. */
    public void setShowAllDayEvents(boolean show) {
        showAllDayEvents = show;
        // Raised so that setCurrentDate ignores dates while the fade runs from half to full
        // opacity.
        mIsTransitionRunning = true;
        ValueAnimator animator = ValueAnimator.ofFloat(0.5f, 1f);
        animator.addUpdateListener(animation -> setAlpha((float) animation.getAnimatedValue()));
        animator.addListener(new WeekAnimatorListener(this));
        animator.start();
        // Asks the library to fetch its months again, so loadMonth applies the new setting.
        notifyDatasetChanged();
    }

    public ImageView getArrow() {
        return arrow;
    }

    /** The arrow shows only while the loaded months hold an all-day task. */
    public void setArrow(ImageView arrow) {
        this.arrow = arrow;
    }

    /** The shadow under the header shows once the hours are scrolled up. */
    public void setshadow(View shadow) {
        this.shadow = shadow;
    }

    public void setTvWeek(TextView tvWeek) {
        this.tvWeek = tvWeek;
    }

    private List<com.alamkanak.weekview.WeekViewEvent> loadMonth(int year, int month) {
        // clear() resets every field, so start is midnight on the first of the month. The library
        // counts months from 1, so a month value of 2 becomes Calendar.FEBRUARY, whose actual
        // maximum gives 28 or 29 days.
        Calendar start = Calendar.getInstance();
        start.clear();
        start.set(year, month - 1, 1);
        int dayCount = start.getActualMaximum(Calendar.DAY_OF_MONTH);
        List<WeekViewEvent> events = monthEventsAdapter.loadEntries(year, month, start.getTimeInMillis(), dayCount);
        List<com.alamkanak.weekview.WeekViewEvent> entries = new ArrayList<>();
        boolean hasAllDay = false;
        for (WeekViewEvent event : events) {
            // Hidden all-day tasks still count here, so the arrow stays visible and the user can
            // bring them back.
            hasAllDay |= event.isAllDay();
            if (event.isAllDay() && !showAllDayEvents) continue;
            // All-day and timed tasks are split by different methods, but either way every
            // resulting part becomes its own Entry.
            List<WeekViewEvent> parts = event.isAllDay() ? event.splitByDay() : event.splitByDayWholeDay();
            for (WeekViewEvent part : parts) entries.add(new Entry(nextId++, part, event));
        }
        // Turns the month into one running number, which onDraw compares with the library's
        // fetched period. For example, year 1 and month 1 give 12.
        int period = year * 12 + month - 1;
        // A month reloaded without any all-day task is removed, so the set follows the latest load
        // of each month.
        if (hasAllDay) allDayMonths.add(period); else allDayMonths.remove(period);
        monthsLoaded = true;
        return entries;
    }

    private void updateWeekLabel(Calendar firstVisibleDay) {
        if (tvWeek == null || firstVisibleDay == null) return;
        Calendar day = (Calendar) firstVisibleDay.clone();
        // Week numbers follow the view's first day of the week rather than the Calendar instance's
        // own setting.
        day.setFirstDayOfWeek(getFirstDayOfWeek());
        tvWeek.setText(getContext().getString(R.string.week_number, day.get(Calendar.WEEK_OF_YEAR)));
    }

    /** A long press on a task that can move starts dragging it. */
    private void onEntryLongPress(Entry entry, RectF rect) {
        // The app listener hears every long press. A drag starts only for a movable timed task,
        // and only when a move listener is set.
        if (eventLongPressListener != null) eventLongPressListener.onEventLongPress(entry.source, rect);
        if (eventMoveListener == null || !entry.source.isCanMove() || entry.source.isAllDay()) return;
        dragged = entry;
        dragRect.set(rect);
        dragOffsetX = 0;
        dragOffsetY = 0;
        // Stops a scrolling parent from taking the following moves, so the finger drags the task
        // instead of the page.
        getParent().requestDisallowInterceptTouchEvent(true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
        }
        if (dragged == null) return super.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // A single-day view can move a task only in time, so horizontal movement is
                // ignored there.
                if (getNumberOfVisibleDays() > 1) dragOffsetX = event.getX() - downX;
                dragOffsetY = event.getY() - downY;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                moveDragged();
                // Falls through to end the drag.
            case MotionEvent.ACTION_CANCEL:
                dragged = null;
                // The library saw the press begin. Giving it a cancelled copy ends its own
                // gesture, and the copy is recycled afterwards.
                MotionEvent cancel = MotionEvent.obtain(event);
                cancel.setAction(MotionEvent.ACTION_CANCEL);
                super.onTouchEvent(cancel);
                cancel.recycle();
                invalidate();
                return true;
            default:
                // Other actions, such as extra pointers, are swallowed while a drag runs.
                return true;
        }
    }

    /**
     * The task keeps its length and moves by the dragged distance, to the nearest quarter hour,
     * and in the week view by the days it is dragged across.
     */
    private void moveDragged() {
        // The offset in hours is multiplied by four and rounded to give quarter hours. For
        // example, an hour height of 100 px and a drag of 40 px down gives round(1.6) = 2
        // quarters, or 30 minutes.
        int minutes = Math.round(dragOffsetY / getHourHeight() * 4) * 15;
        // A day column spans its width plus the gap. For example, a drag of 1.4 columns to the
        // right rounds to one day.
        int days = Math.round(dragOffsetX / ((Float) libraryField("mWidthPerDay") + getColumnGap()));
        WeekViewEvent source = dragged.source;
        // A drop that rounds to no change sends nothing, and so does a task without a start or an
        // end.
        if ((minutes == 0 && days == 0) || source.getStartTime() == null || source.getEndTime() == null) return;
        WeekViewEvent moved = source.clone();
        // Start and end move by the same days and minutes, so the task keeps its length.
        Calendar start = (Calendar) source.getStartTime().clone();
        Calendar end = (Calendar) source.getEndTime().clone();
        start.add(Calendar.DATE, days);
        end.add(Calendar.DATE, days);
        start.add(Calendar.MINUTE, minutes);
        end.add(Calendar.MINUTE, minutes);
        moved.setStartTime(start);
        moved.setEndTime(end);
        eventMoveListener.onEventMoved(moved);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (shadow != null) {
            // Visibility is posted to the shadow and arrow rather than set while drawing, and only
            // when it differs, so each draw does not queue another change.
            int visibility = getFirstVisibleHour() > 0 ? VISIBLE : GONE;
            if (shadow.getVisibility() != visibility) shadow.post(() -> shadow.setVisibility(visibility));
        }
        // The library loads months only while it draws, and then holds the month it fetched around
        // and the months either side of it.
        if (arrow != null && monthsLoaded) {
            monthsLoaded = false;
            // fetched counts months the same way as loadMonth's period. For example, a fetched
            // value of 122 checks 121, 122 and 123.
            int fetched = (Integer) libraryField("mFetchedPeriod");
            boolean hasAllDay = allDayMonths.contains(fetched - 1) || allDayMonths.contains(fetched) || allDayMonths.contains(fetched + 1);
            // INVISIBLE rather than GONE keeps the arrow's space in the layout.
            int visibility = hasAllDay ? VISIBLE : INVISIBLE;
            if (arrow.getVisibility() != visibility) arrow.post(() -> arrow.setVisibility(visibility));
        }
        if (dragged != null) {
            dragPaint.setColor(getDefaultEventColor());
            // An alpha of 160 out of 255 draws the dragged copy see-through over the task left in
            // place.
            dragPaint.setAlpha(160);
            canvas.drawRect(dragRect.left + dragOffsetX, dragRect.top + dragOffsetY, dragRect.right + dragOffsetX, dragRect.bottom + dragOffsetY, dragPaint);
        }
    }

    /** A field that the library keeps to itself. */
    private Object libraryField(String name) {
        try {
            Field field = com.alamkanak.weekview.WeekView.class.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(this);
        } catch (ReflectiveOperationException e) {
            // A missing field becomes an unchecked exception, so the caller fails at once instead
            // of carrying on without the value.
            throw new IllegalStateException(e);
        }
    }
}
