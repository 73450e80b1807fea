package app.stateflow;

/**
 * A state element that turns a ResolveInput into a ResolveResult.
 */
public interface Resolver extends StateElement {
    ResolveResult resolve(ResolveInput input);
}
