/*
 * Callbacks a BCDragLayout invokes with drag progress and on full open or close.
 */
package cn.velsalin.wallet.ui.view;

public interface DragListener {

	void onDragProgress(float progress);
	void onOpened(); 
	void onClosed();
}
