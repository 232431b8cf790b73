package com.ua.zenvenix.internal.trainingplan.dynamic;

/**
 * The dynamic (race) plans of the user; a plan is read through TrainingPlanRecurringManager, whose
 * fetch serves any plan href.
 */
public class TrainingPlanDynamicManager {
}
