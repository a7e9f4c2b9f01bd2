// Stand-in for the Adjust SDK (not served here): only the members this app calls; it takes the calls and keeps what it is given, nothing is sent.
package com.adjust.sdk;

public enum LogLevel {
    VERBOSE, DEBUG, INFO, WARN, ERROR, ASSERT, SUPRESS
}
