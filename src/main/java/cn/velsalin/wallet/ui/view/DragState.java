/*
 * States BCDragLayout derives from its offset: 0 is Close, full range is Open.
 */
package cn.velsalin.wallet.ui.view;

public enum DragState {

	Drag,
	Open,
	Close
}
