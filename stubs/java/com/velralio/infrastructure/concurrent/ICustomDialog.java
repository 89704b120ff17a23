package com.velralio.infrastructure.concurrent;

/**
 * Stand-in for the host app's infrastructure: marks a dialog built by the app.
 */
public interface ICustomDialog {
}
