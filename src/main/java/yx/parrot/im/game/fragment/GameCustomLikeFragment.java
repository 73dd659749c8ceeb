package yx.parrot.im.game.fragment;

/**
 * The game-centre page of games the user may like. The server's game list (game/glist) is the only list the
 * client has, so the page shows it the way the recommended page does.
 */
public class GameCustomLikeFragment extends GameRecommendFragment {
}
