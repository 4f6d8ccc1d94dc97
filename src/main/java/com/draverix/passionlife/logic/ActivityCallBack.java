package com.draverix.passionlife.logic;

/**
 * 收件与发件列表回调方法，用于回调后更新列表
 */
public interface ActivityCallBack {

    /**
     * 更新列表
     *
     * @param position 更新item的位置
     * @param isDelete 如果为false，则为收件或发件箱移至已删除列表或者回收站；如果为true，则更新列表为刷新；
     */
    void updateAdapterData(int position, boolean isDelete);

    /**
     * 更新列表红点数值
     */
    void updateTotalData();
}
