package com.velralio.infrastructure.ui;

/**
 * Stand-in for the host app's infrastructure: finds the row where an index letter's section
 * starts.
 */
public interface LetterSelectedListener {

    int getPositionForSection(String section);
}
