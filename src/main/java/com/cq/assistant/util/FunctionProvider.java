/*
 * Builds the fixed list of FunctionItem entries shown as four sections of tools: daily life,
 * traffic, study and entertainment. Some entries are added only while isAvailable returns true.
 * When it returns false, blank placeholder items take their place, so every section still holds
 * twelve items and the list always has forty-eight. Entries built with an empty address string are
 * passed the same way as the others; the list does not distinguish them.
 */
package com.cq.assistant.util;

import com.cq.assistant.R;
import com.cq.assistant.model.FunctionItem;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FunctionProvider {
	
	/**
	 * 添加所有的功能列表
	 * */
	public static List<FunctionItem> createFunctionList(){
		
		List<FunctionItem> returnList = new ArrayList<FunctionItem>();
		
		// 生活
		returnList.add(new FunctionItem(R.mipmap.life_1, 1, "镜子", ""));
		returnList.add(new FunctionItem(R.mipmap.life_2, 1, "手电筒", ""));
		returnList.add(new FunctionItem(R.mipmap.life_13, 1, "指南针", ""));
		returnList.add(new FunctionItem(R.mipmap.life_11, 1, "人民币大写", ""));	
		returnList.add(new FunctionItem(R.mipmap.life_4, 1, "身份证查询", "http://id.weixingmap.com/"));
		returnList.add(new FunctionItem(R.mipmap.life_3, 1, "快递查询", "http://m.kuaidi100.com/"));			
		returnList.add(new FunctionItem(R.mipmap.life_10, 1, "万历年", "http://tools.2345.com/m/rili.htm"));		
		returnList.add(new FunctionItem(R.mipmap.life_5, 1, "号码归属地", "http://m.ip138.com/mobile.html"));
		// Life section: with isAvailable true it holds eight fixed items, two conditional items
		// and two more fixed ones, twelve in all.
		if(isAvailable()) {			
			returnList.add(new FunctionItem(R.mipmap.life_7, 1, "彩票开奖", "http://m.500.com/info/index.php?c=newkaijiang&a=main"));
		}
		returnList.add(new FunctionItem(R.mipmap.life_8, 1, "银行网点", "http://tools.2345.com/m/licai/bank.htm"));
		if(isAvailable()) {
			returnList.add(new FunctionItem(R.mipmap.life_9, 1, "疾病查询", "http://wapjbk.39.net/"));
		}
		returnList.add(new FunctionItem(R.mipmap.life_12, 1, "单位换算", "http://tools.2345.com/m/converter.htm"));	
		// Worked count for the life section when unavailable: eight plus two fixed items makes
		// ten, and these two blanks bring it back to twelve.
		if(!isAvailable()) {
			returnList.add(new FunctionItem(R.mipmap.funcation_null, 1, "", ""));
			returnList.add(new FunctionItem(R.mipmap.funcation_null, 1, "", ""));
		}
		
		// 交通
		returnList.add(new FunctionItem(R.mipmap.trafic_1, 1, "公交查询", "http://m.8684.cn/bus_switch"));
		returnList.add(new FunctionItem(R.mipmap.trafic_2, 1, "地铁线路", "http://map.baidu.com/subways/"));
		returnList.add(new FunctionItem(R.mipmap.trafic_3, 1, "长途汽车", "http://touch.qunar.com/h5/bus"));			
		if(isAvailable()) {
			returnList.add(new FunctionItem(R.mipmap.trafic_4, 1, "列车时刻", "http://touch.qunar.com/h5/train/"));
		}
		returnList.add(new FunctionItem(R.mipmap.trafic_5, 1, "违章查询", "http://m.cheshouye.com/"));
		returnList.add(new FunctionItem(R.mipmap.trafic_6, 1, "交通标志", "http://m.ybjk.com/jtbz_11"));
		returnList.add(new FunctionItem(R.mipmap.trafic_7, 1, "汽车标志", "http://m.xgo.com.cn/car/brand.html"));	
		returnList.add(new FunctionItem(R.mipmap.trafic_8, 1, "驾照学习", "http://m.ybjk.com/"));
		if(isAvailable()) {
			returnList.add(new FunctionItem(R.mipmap.trafic_9, 1, "航班查询", "http://touch.qunar.com/h5/flight/"));
		}
		returnList.add(new FunctionItem(R.mipmap.trafic_10, 1, "在线地图", "http://m.amap.com"));
		returnList.add(new FunctionItem(R.mipmap.trafic_11, 1, "驾校查询", "http://wwww.jxedt.com/wap/"));
		returnList.add(new FunctionItem(R.mipmap.trafic_12, 1, "实时路况", "http://map.baidu.com/mobile/webapp/third/traffic/force=superman/traffic=on"));
		if(!isAvailable()) {
			returnList.add(new FunctionItem(R.mipmap.funcation_null, 1, "", ""));
			returnList.add(new FunctionItem(R.mipmap.funcation_null, 1, "", ""));
		}
		
		// 学习
		returnList.add(new FunctionItem(R.mipmap.study_1, 1, "三字经", "http://tools.2345.com/m/sanzj/"));
		returnList.add(new FunctionItem(R.mipmap.study_2, 1, "百家姓", "http://tools.2345.com/m/baijx/"));
		returnList.add(new FunctionItem(R.mipmap.study_3, 1, "唐诗三百首", "http://tools.2345.com/m/tangshi/"));
		returnList.add(new FunctionItem(R.mipmap.study_4, 1, "新华字典", "http://m.zd.diyifanwen.com"));
		returnList.add(new FunctionItem(R.mipmap.study_5, 1, "成语查询", "http://tools.2345.com/m/chengyu/"));
		returnList.add(new FunctionItem(R.mipmap.study_6, 1, "谜语大全", "http://tools.2345.com/m/miyu/"));
		returnList.add(new FunctionItem(R.mipmap.study_7, 1, "歇后语", "http://tools.2345.com/m/xiehouyu/"));
		returnList.add(new FunctionItem(R.mipmap.study_8, 1, "历史上的今天", "http://todayonhistory.com"));
		returnList.add(new FunctionItem(R.mipmap.study_9, 1, "花语大全", "http://tools.2345.com/m/yule/flower.htm"));
		returnList.add(new FunctionItem(R.mipmap.study_10, 1, "在线翻译", "http://tools.2345.com/m/translate.htm"));	
		returnList.add(new FunctionItem(R.mipmap.study_13, 1, "法律法规", "http://m.fabao365.com"));
		returnList.add(new FunctionItem(R.mipmap.study_12, 1, "名人语录", "http://tools.2345.com/m/yulu/"));
		
		// 娱乐
		returnList.add(new FunctionItem(R.mipmap.fun_12, 1, "笑话大全", ""));
		// Entertainment section: one fixed entry, these five conditional ones, two fixed, two
		// conditional and two fixed make twelve when available.
		if(isAvailable()) {
			returnList.add(new FunctionItem(R.mipmap.fun_1, 1, "搞笑图片", "http://m.pengfu.com/"));
			returnList.add(new FunctionItem(R.mipmap.fun_2, 1, "网络段子", "http://duanziwang.com/"));		
			returnList.add(new FunctionItem(R.mipmap.fun_5, 1, "糗事百科", "http://www.qiushibaike.com/"));
			returnList.add(new FunctionItem(R.mipmap.fun_4, 1, "冷笑话精选", "http://m.lengxiaohua.com/"));			
			returnList.add(new FunctionItem(R.mipmap.fun_11, 1, "节操精选", "http:m.jiecao.fm"));
		}
	
		returnList.add(new FunctionItem(R.mipmap.fun_8, 1, "趣味测评", "http://tools.2345.com/m/quwcs/"));
		returnList.add(new FunctionItem(R.mipmap.fun_7, 1, "心理健康", "http://m.xinli001.com/"));	
		if(isAvailable()) {
			returnList.add(new FunctionItem(R.mipmap.fun_6, 1, "热门电影", "http://m.mtime.cn/"));
			returnList.add(new FunctionItem(R.mipmap.fun_9, 1, "电视节日", "http://m.tvmao.com/drama"));
		}
		returnList.add(new FunctionItem(R.mipmap.fun_10, 1, "星座运势", "http:3g.d1xz.net/yunshi/today/"));
		returnList.add(new FunctionItem(R.mipmap.fun_3, 1, "周公解梦", "http://tools.2345.com/m/zhgjm.htm"));
        // Worked count when unavailable: only five fixed entertainment items remain, so seven
        // blanks restore the twelve.
        if(!isAvailable()){
        	returnList.add(new FunctionItem(R.mipmap.funcation_null, 1, "", ""));
            returnList.add(new FunctionItem(R.mipmap.funcation_null, 1, "", ""));
            returnList.add(new FunctionItem(R.mipmap.funcation_null, 1, "", ""));
            returnList.add(new FunctionItem(R.mipmap.funcation_null, 1, "", ""));
            returnList.add(new FunctionItem(R.mipmap.funcation_null, 1, "", ""));
            returnList.add(new FunctionItem(R.mipmap.funcation_null, 1, "", ""));
            returnList.add(new FunctionItem(R.mipmap.funcation_null, 1, "", ""));
        }
		
		return returnList;
	}
	
	/**
	 * 在指定时间段内返回false, 用于隐藏部分功能
	 */
	private static boolean isAvailable(){
		boolean flag = true;
		
		try {
			// Both bounds are parsed with this pattern in the device's default time zone, so the
			// window moves with the zone the device is set to.
			SimpleDateFormat sdf = new SimpleDateFormat( "yyyy-MM-dd hh:mm" ) ;
			
			String beginDateStr = "2016-02-01 00:01";
			String endDateStr = "2016-02-04 00:01";
			Date beginDete = sdf.parse(beginDateStr);
			Date endDete = sdf.parse(endDateStr);
			Date dateNow = new Date() ;
			
			if(dateNow.getTime() > beginDete.getTime() && dateNow.getTime() < endDete.getTime()) {
				flag = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return flag;
	}
}
