package cn.velsalin.entity;

/**
 * Stands in for the payment SDK's revert reply: whether the bill is now reverted (closed unpaid).
 */
public class BCRevertStatus extends BCRestfulCommonResult {

    Boolean revert_status;

    public boolean getRevertStatus() {
        return revert_status != null && revert_status;
    }
}
