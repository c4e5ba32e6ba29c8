package com.elremex.bluppy;

import com.doodlemobile.basket.resource.ResourceManager;

/**
 * The stage controller Main makes on platforms before API 8; it plays as RunnerStage does.
 */
final class GameStageScreen extends RunnerStage {

	/**
	 * Adds no behaviour. Only the type differs from RunnerStage.
	 */
	GameStageScreen(ResourceManager context, Main main) {
		super(context, main);
	}
}
