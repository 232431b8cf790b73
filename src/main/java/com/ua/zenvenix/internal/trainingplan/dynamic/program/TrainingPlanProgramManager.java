package com.ua.zenvenix.internal.trainingplan.dynamic.program;

/**
 * Reads the programs a dynamic plan can be built from.
 */
public class TrainingPlanProgramManager {
}
