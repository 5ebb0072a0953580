package com.dratetix.dirver.module.event;

/**
 * 启动service
 */

public class StartServiceEvent {
}
