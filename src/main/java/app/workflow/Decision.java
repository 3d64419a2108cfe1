/*
 * Verdicts a workflow's fetchDecision can produce, including ERROR.
 */
package app.workflow;

public enum Decision {
    ACCEPTED,
    DECLINED,
    REVIEW,
    ERROR
}
