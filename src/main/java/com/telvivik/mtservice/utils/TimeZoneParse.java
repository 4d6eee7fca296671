package com.telvivik.mtservice.utils;

import java.text.ParseException;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.SimpleTimeZone;

/**
 * Parses a POSIX TZ string, as DHCP option 100 carries it, for example "CST-8" or
 * "EST5EDT,M3.2.0/2,M11.1.0/2": std offset [dst [offset] [,start[/time],end[/time]]].
 * POSIX offsets count hours west of Greenwich, so "CST-8" is GMT+08:00. The daylight offset
 * defaults to one hour ahead of standard time, a rule time to 02:00, and a daylight name without
 * rules to M3.2.0,M11.1.0. SimpleTimeZone has no day-of-year rule, so "Jn" and the zero-based "n"
 * are both taken as a month and day of a common year.
 */
public class TimeZoneParse {

    private static final int ONE_HOUR = 60 * 60 * 1000;

    private final String mValue;
    private int mPos;

    private String mStdName;
    /** Milliseconds east of Greenwich. */
    private int mStdOffset;
    private String mDstName;
    private int mDstOffset;
    /** month, day, dayOfWeek, time as SimpleTimeZone takes them */
    private int[] mStartRule;
    private int[] mEndRule;

    public TimeZoneParse(String value) {
        mValue = value == null ? "" : value;
    }

    public TimeZoneParse parse() throws ParseException {
        mPos = 0;
        mStdName = parseName();
        mStdOffset = -parseTime();
        mDstName = null;
        if (mPos < mValue.length()) {
            mDstName = parseName();
            mDstOffset = mStdOffset + ONE_HOUR;
            if (mPos < mValue.length() && mValue.charAt(mPos) != ',') {
                mDstOffset = -parseTime();
            }
            if (mPos < mValue.length()) {
                expect(',');
                mStartRule = parseRule();
                expect(',');
                mEndRule = parseRule();
            } else {
                mStartRule = new int[] { Calendar.MARCH, 2, Calendar.SUNDAY, 2 * ONE_HOUR };
                mEndRule = new int[] { Calendar.NOVEMBER, 1, Calendar.SUNDAY, 2 * ONE_HOUR };
            }
            // SimpleTimeZone only takes a daylight offset ahead of standard time.
            if (mDstOffset <= mStdOffset) {
                throw new ParseException("daylight offset not ahead: " + mValue, mPos);
            }
        }
        if (mPos != mValue.length()) {
            throw new ParseException("unexpected text: " + mValue, mPos);
        }
        return this;
    }

    public SimpleTimeZone convertToTz() {
        if (mDstName == null) {
            return new SimpleTimeZone(mStdOffset, mStdName);
        }
        return new SimpleTimeZone(mStdOffset, mStdName,
                mStartRule[0], mStartRule[1], mStartRule[2], mStartRule[3],
                mEndRule[0], mEndRule[1], mEndRule[2], mEndRule[3],
                mDstOffset - mStdOffset);
    }

    /** Three or more letters, or any text in angle brackets such as "<+0330>". */
    private String parseName() throws ParseException {
        int start = mPos;
        if (mPos < mValue.length() && mValue.charAt(mPos) == '<') {
            int end = mValue.indexOf('>', start);
            if (end < 0) {
                throw new ParseException("unclosed name: " + mValue, start);
            }
            mPos = end + 1;
            return mValue.substring(start + 1, end);
        }
        while (mPos < mValue.length() && Character.isLetter(mValue.charAt(mPos))) {
            mPos++;
        }
        if (mPos - start < 3) {
            throw new ParseException("bad name: " + mValue, start);
        }
        return mValue.substring(start, mPos);
    }

    /** [+|-]hh[:mm[:ss]] in milliseconds. */
    private int parseTime() throws ParseException {
        int sign = 1;
        if (mPos < mValue.length() && (mValue.charAt(mPos) == '+' || mValue.charAt(mPos) == '-')) {
            sign = mValue.charAt(mPos) == '-' ? -1 : 1;
            mPos++;
        }
        int time = parseNumber(0, 24) * ONE_HOUR;
        if (mPos < mValue.length() && mValue.charAt(mPos) == ':') {
            mPos++;
            time += parseNumber(0, 59) * 60 * 1000;
            if (mPos < mValue.length() && mValue.charAt(mPos) == ':') {
                mPos++;
                time += parseNumber(0, 59) * 1000;
            }
        }
        return sign * time;
    }

    /** Mm.w.d, Jn or n, then an optional /time. */
    private int[] parseRule() throws ParseException {
        int[] rule = new int[4];
        if (mPos < mValue.length() && mValue.charAt(mPos) == 'M') {
            mPos++;
            rule[0] = parseNumber(1, 12) - 1;
            expect('.');
            int week = parseNumber(1, 5);
            // Week 5 means the last such weekday of the month.
            rule[1] = week == 5 ? -1 : week;
            expect('.');
            rule[2] = parseNumber(0, 6) + Calendar.SUNDAY;
        } else {
            int yearDay;
            if (mPos < mValue.length() && mValue.charAt(mPos) == 'J') {
                mPos++;
                yearDay = parseNumber(1, 365);
            } else {
                yearDay = Math.min(parseNumber(0, 365) + 1, 365);
            }
            // 2001 is a common year.
            Calendar calendar = new GregorianCalendar(2001, Calendar.JANUARY, 1);
            calendar.set(Calendar.DAY_OF_YEAR, yearDay);
            rule[0] = calendar.get(Calendar.MONTH);
            rule[1] = calendar.get(Calendar.DAY_OF_MONTH);
            rule[2] = 0;
        }
        rule[3] = 2 * ONE_HOUR;
        if (mPos < mValue.length() && mValue.charAt(mPos) == '/') {
            mPos++;
            rule[3] = parseTime();
            if (rule[3] < 0 || rule[3] > 24 * ONE_HOUR) {
                throw new ParseException("rule time out of range: " + mValue, mPos);
            }
        }
        return rule;
    }

    private int parseNumber(int min, int max) throws ParseException {
        int start = mPos;
        while (mPos < mValue.length() && Character.isDigit(mValue.charAt(mPos))) {
            mPos++;
        }
        if (mPos == start || mPos - start > 3) {
            throw new ParseException("number expected: " + mValue, start);
        }
        int number = Integer.parseInt(mValue.substring(start, mPos));
        if (number < min || number > max) {
            throw new ParseException("number out of range: " + mValue, start);
        }
        return number;
    }

    private void expect(char c) throws ParseException {
        if (mPos >= mValue.length() || mValue.charAt(mPos) != c) {
            throw new ParseException("'" + c + "' expected: " + mValue, mPos);
        }
        mPos++;
    }
}
