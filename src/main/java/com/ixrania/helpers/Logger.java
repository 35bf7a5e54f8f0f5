/*
 * Writes tagged messages to Android's log, either through static methods that take the caller's
 * class or through an instance from getLogger that remembers that class. Every message is prefixed
 * with APP_KEY. Debug and info output appears only when the current Target is in debug mode. Any
 * class in the skip list, which holds HtmlHelper, is silenced for all class-based calls.
 */
package com.ixrania.helpers;

import android.util.Log;

import com.ixrania.core.services.common.HtmlHelper;
import com.ixrania.targets.Target;

import java.util.ArrayList;
import java.util.List;

public class Logger
{
    private final static String APP_KEY = "---<unipress>:";

    private Class<?> cls;

    private static List<Class<?>> skipList;

    private Logger (Class<?> cls)
    {
        this.cls = cls;
    }

    public static Logger getLogger (Class<?> cls)
    {
        return new Logger(cls);
    }

    public void debug (String message)
    {
        debug(cls, message);
    }

    public void info (String message)
    {
        info(cls, message);
    }

    /**
     * The exception is concatenated into the message text rather than passed as a throwable, so
     * only its toString appears, with no stack trace.
     */
    public void error (String message, Exception e)
    {
        error(cls, message + e);
    }
    
    public void error (String message)
    {
        error(cls, message);
    }

    public void warn (String message)
    {
        warn(cls, message);
    }

    public static void debug (Class<?> cls, String message)
    {
        if (shoudlSkip(cls))
        {
            return;
        }
        if (Target.getTarget().isDebugMode())
        {
            Log.d(cls.getSimpleName(), APP_KEY + message);
        }
    }

    /**
     * Takes a plain tag, so the skip list is not consulted.
     */
    public static void debug (String tag, String message)
    {
        if (Target.getTarget().isDebugMode())
        {
            Log.d(tag, APP_KEY + message);
        }
    }

    public static void info (Class<?> cls, String message)
    {
        if (shoudlSkip(cls))
        {
            return;
        }
        if (Target.getTarget().isDebugMode())
        {
            // Info messages are emitted at error priority.
            Log.e(cls.getSimpleName(), APP_KEY + message);
        }
    }

    public static void error (Class<?> cls, String message, Exception e)
    {
        if (shoudlSkip(cls))
        {
            return;
        }
        // Passes e to Log.e, so the stack trace is logged. Errors are not gated on debug mode.
        Log.e(cls.getSimpleName(), APP_KEY + message, e);
    }

    public static void warn (Class<?> cls, String message)
    {
        if (shoudlSkip(cls))
        {
            return;
        }
        // Uses the fully qualified class name as the tag, whereas the other methods use the simple
        // name.
        Log.w(cls.getName(), APP_KEY + message);
    }

    public static void error (Class<?> cls, String message)
    {
        if (shoudlSkip(cls))
        {
            return;
        }
        Log.e(cls.getSimpleName(), APP_KEY + message);
    }

    private static boolean shoudlSkip (Class<?> cls)
    {
        if (getSkipList().contains(cls))
        {
            return true;
        }
        return false;
    }

    /**
     * Built lazily on first use; to silence another class, add it here.
     */
    private static List<Class<?>> getSkipList ()
    {
        if (skipList == null)
        {
            skipList = new ArrayList<Class<?>>();
            skipList.add(HtmlHelper.class);
        }
        return skipList;
    }
}
