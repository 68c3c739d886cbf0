/*
 * Stand-in for the LayaAir engine's call-back interface into the host activity: only what the
 * engine stand-in (layaair.game.Market.GameEngine) calls.
 */
package layaair.game.IMarket;

public interface IPluginRuntimeProxy {
    /** Folder where the engine keeps the game's cached scripts and files. */
    String getCacheDir();
}
