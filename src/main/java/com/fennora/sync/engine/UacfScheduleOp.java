package com.fennora.sync.engine;

/**
 * One step of a scheduled sync. The engine runs a group's ops in order; an op that throws is
 * reported as failed and the engine goes on with the next one.
 */
public interface UacfScheduleOp {

    void execute() throws Exception;
}
