/*
 * Fixed set of six install states; ordinals follow declaration order, with WEB_ONLY as 0.
 */
package app.store;

public enum InstallState {
  WEB_ONLY,
  COMING_SOON,
  INCOMPATIBLE,
  NOT_INSTALLED,
  UPDATE,
  INSTALLED
}
