package com.velralio.infrastructure.entity;

import java.util.ArrayList;

/**
 * Stand-in for the host app's infrastructure: a list of entities.
 */
public class Group<T> extends ArrayList<T> {

    private static final long serialVersionUID = 1L;
}
