/*
 * Supplies 26 static methods with empty bodies, one for each callback parameter shape. Each takes
 * a com.applovin.exoplayer2.an.d_2 first, followed by the values for that callback. None reads its
 * arguments or returns a value, so any of them can be called with any values, including null, and
 * nothing happens. The methods share no state, so giving one a body changes only that method.
 */
package unnamed;

import com.applovin.exoplayer2.ba;

import java.util.List;

public abstract class PlayerListenerStubs {
  public static void z(com.applovin.exoplayer2.an.d_2 player, boolean shuffleModeEnabled) {
  }

  public static void t(com.applovin.exoplayer2.an.d_2 player, List cues) {
  }

  public static void u(com.applovin.exoplayer2.an.d_2 player, boolean playWhenReady, int playbackState) {
  }

  public static void s(com.applovin.exoplayer2.an.d_2 player, int reason, boolean playWhenReady) {
  }

  public static void l(com.applovin.exoplayer2.an.d_2 player, int playbackState) {
  }

  public static void p(com.applovin.exoplayer2.an.d_2 player, ba mediaItem, int reason) {
  }

  public static void c(com.applovin.exoplayer2.an.d_2 player, com.applovin.exoplayer2.ab timeline, int reason) {
  }

  /**
   * Takes an ac error value, while k takes an o error value; both are ignored.
   */
  public static void d(com.applovin.exoplayer2.an.d_2 player, com.applovin.exoplayer2.ac error) {
  }

  /**
   * The two e_2 positions and the reason code are all ignored.
   */
  public static void f(com.applovin.exoplayer2.an.d_2 player, com.applovin.exoplayer2.an.e_2 oldPosition,
      com.applovin.exoplayer2.an.e_2 newPosition, int reason) {
  }

  public static void y(com.applovin.exoplayer2.an.d_2 player, boolean skipSilence) {
  }

  public static void o(com.applovin.exoplayer2.an.d_2 player, com.applovin.exoplayer2.am metadata) {
  }

  public static void g(com.applovin.exoplayer2.an.d_2 player, com.applovin.exoplayer2.an tracks,
      com.applovin.exoplayer2.an.c_2 trackSelections) {
  }

  /**
   * e and n have identical parameter lists and differ only by name; neither does anything.
   */
  public static void e(com.applovin.exoplayer2.an.d_2 player, com.applovin.exoplayer2.ak playbackParameters) {
  }

  public static void j(com.applovin.exoplayer2.an.d_2 player, com.applovin.exoplayer2.m.o videoSize) {
  }

  /**
   * Both the load-event value and the media-load value are ignored.
   */
  public static void i(com.applovin.exoplayer2.an.d_2 player, com.applovin.exoplayer2.h.ad loadEventInfo,
      com.applovin.exoplayer2.j.h_2 mediaLoadData) {
  }

  /**
   * The only method here that takes just the d_2 argument.
   */
  public static void q(com.applovin.exoplayer2.an.d_2 player) {
  }

  public static void v(com.applovin.exoplayer2.an.d_2 player, int width, int height) {
  }

  public static void a(com.applovin.exoplayer2.an.d_2 player, boolean loading) {
  }

  public static void w(com.applovin.exoplayer2.an.d_2 player, float volume) {
  }

  public static void x(com.applovin.exoplayer2.an.d_2 player, boolean isPlaying) {
  }

  public static void m(com.applovin.exoplayer2.an.d_2 player, int shuffleMode) {
  }

  public static void b(com.applovin.exoplayer2.an.d_2 player, int repeatMode) {
  }

  public static void k(com.applovin.exoplayer2.an.d_2 player, com.applovin.exoplayer2.o playerError) {
  }

  public static void n(com.applovin.exoplayer2.an.d_2 player, com.applovin.exoplayer2.ak playbackParameters) {
  }

  public static void h(com.applovin.exoplayer2.an.d_2 player, com.applovin.exoplayer2.g.a_2 audioAttributes) {
  }

  public static void r(com.applovin.exoplayer2.an.d_2 player, com.applovin.exoplayer2.an.a_2 drmSession) {
  }
}
