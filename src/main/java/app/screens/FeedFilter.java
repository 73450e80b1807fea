/*
 * Three feed filters: StateSetter stores one, and TabSelectionAction sets UPDATES.
 */
package app.screens;

public enum FeedFilter {
    FOR_YOU,
    ALL,
    UPDATES;
}
