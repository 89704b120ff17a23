package com.velralio.infrastructure.entity;

/**
 * Stand-in for the host app's infrastructure: marks a data entity.
 */
public interface ElongTravelEntity {
}
