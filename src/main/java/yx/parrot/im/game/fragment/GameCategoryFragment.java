package yx.parrot.im.game.fragment;

/**
 * The game-centre page of games by category. The server's game list (game/glist) is the only list the
 * client has, so the page shows it the way the recommended page does.
 */
public class GameCategoryFragment extends GameRecommendFragment {
}
