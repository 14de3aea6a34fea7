package com.teldemex.provider.evaluateGrade.actiom;

import com.teldemex.provider.evaluateGrade.dao.EvaluateDao;
import com.galvivan.framework.base.plugin.BasePi;


/**
 * @describe 说明:PV_T_EVALUATE_PROVIDER 为供方和年度测评结果信息表
 */
public class EvaluateAction extends BasePi {
	public void evaluatePv() {
		String pvState = reh.get("state"); //测评按钮标志位
		String pvEvId = reh.get("evaluateId"); //年度测评信息Id，关联PV_T_Evaluate  中的Evaluate_id(年度测评信息表)
		EvaluateDao evaluate = new EvaluateDao();//初始化dao
		evaluate.setConnection(reh.getDBC());
		// Integer.valueOf throws NumberFormatException on a missing or non-numeric state; this
		// sits outside the try, so it leaves the method. Only state 3 updates anything.
		int Istate = Integer.valueOf(pvState);
		if(Istate == 3){
			try {
				String getpv[][] = evaluate.getPvValueField(pvEvId); //调用得到需要测评的供方ID及得分
				for(int i=0;getpv!=null && i<getpv.length;i++){
					for (int k = 0; k < getpv[0].length; k++) {
						// Column 0 is the provider ID, column 1 the score. A score of 70 or below
						// marks the provider invalid; above 70 marks it valid. One bad row ends
						// the loop and fails the action, whose transaction is rolled back. An
						// evaluation without rows changes nothing.
						if(Double.valueOf(getpv[i][1])  <= 70){  //获取得分值
							//将供方变为无效供货方
							evaluate.updatePvState(getpv[i][0]);   //PV_T_PROVIDER_BASE_MANAGE 供方基本信息
						} else {
							//将供方变为有效供货方
							evaluate.updatePvStateY(getpv[i][0]);   //PV_T_PROVIDER_BASE_MANAGE 供方基本信息
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				throw new RuntimeException(e);
			}
		}
	}
}
