/*
 * Shows a date picker built from three wheels whose items are zero-padded strings, and returns the
 * chosen year, month and day to the caller. onCreate fills years with the 61 years ending at the
 * current year and months with 01 to 12. It fills days with the length of the month shown on the
 * first two wheels, then attaches scroll and change listeners built with this activity. An
 * optional "brotherStr" extra in year-month-day form preselects each wheel by exact string match.
 * OK returns the three strings with result code 20; either cancel control finishes with no result
 * set.
 */
package com.fenbelor.jalsavel;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenbelor.jalsavel.ui.adapter.ArrayWheelAdapter;
import com.fenbelor.jalsavel.ui.widget.TimeView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class FloatDataSelectActivity extends Activity implements View.OnClickListener {

	private ImageView cancelImage;
	private TextView titleView;
	private Button cancelButton;
	private Button okButton;
	
	TimeView yearWheel;//年
	TimeView monthWheel;//月
	TimeView dayWheel;//日
	
	/**
	 * These are the backing lists for the wheels; each wheel's current item indexes the matching
	 * list, which is how onClick reads the selection.
	 */
	List<String> years=new ArrayList<String>();
	List<String> months=new ArrayList<String>();
	List<String> days=new ArrayList<String>();
	
	boolean hasChanged=false;
	
	private String initialValue="";

	/**
	 * Returns the first index whose string equals year. It returns 0 when the list is empty, year
	 * is null or nothing matches, so an unknown year selects the oldest one.
	 */
	private int indexOfYear(String year)
	{
		int index=0;
		
		int count=this.years.size();
		
		if(count==0)
			return index;
		
		if(year==null)
			return index;
		
		for(int i=0;i<count;i++)
		{
			if(year.equals(years.get(i)))
			{
				index=i;
				break;
			}
		}
		
		return index;
	}
	
	/***
	 * 获取指定月份的天数
	 * @param year
	 * @param month
	 * @return
	 */
	public static List<String> getDaysInMonth(int year,int month) 
	{
		// Setting day 1 and rolling the date back by one wraps within the same month to its last
		// day, which gives the day count; for April, day 1 rolls back to 30, so 30 items are
		// built.
		Calendar time = Calendar.getInstance();
		
		time.set(Calendar.YEAR, year); 
		// The month argument is 1-based, while Calendar months start at 0.
		time.set(Calendar.MONTH, month -1); 
		time.set(Calendar.DATE, 1); 
		
		time.roll(Calendar.DATE, -1); 
 
        int maxDate = time.get(Calendar.DATE); 
        
        List<String> days=new ArrayList<String>();
        
        for(int i=0;i<maxDate;i++)
        {
			// Days are padded to two digits so they match the strings indexOfDay compares against;
			// 5 becomes "05".
			if(i+1<10)
			{
				days.add("0"+(i+1));
			}else{
				days.add((i+1)+"");
			}
        }
        
        return days;
    } 
	
	/***
	 * 为滚轮设置新的数据并选中第一项
	 * @param activity
	 * @param wheel
	 * @param items
	 */
	static void resetWheel(FloatDataSelectActivity activity, TimeView wheel, List<String> items)
	{
		// Builds a new adapter over items, installs it and moves the selection back to index 0.
		ArrayWheelAdapter adapter = new ArrayWheelAdapter(activity, items);
		wheel.setViewAdapter(adapter);
		wheel.setViewAdapter(adapter);
		wheel.setCurrentItem(0);
	}
	
	private int indexOfMonth(String month)
	{
		int index=0;
		
		int count=this.months.size();
		
		if(count==0)
			return index;
		
		if(month==null)
			return index;
		
		for(int i=0;i<count;i++)
		{
			if(month.equals(months.get(i)))
			{
				index=i;
				break;
			}
		}
		
		return index;
	}
	
	private int indexOfDay(String day)
	{
		int index=0;
		
		int count=this.days.size();
		
		if(count==0)
			return index;
		
		if(day==null)
			return index;
		
		for(int i=0;i<count;i++)
		{
			if(day.equals(days.get(i)))
			{
				index=i;
				break;
			}
		}
		return index;
	}

	/**
	 * Both cancel ids only finish. OK maps each wheel's current index into its list, so the result
	 * extras hold strings such as a four-digit year, "04" and "09".
	 */
	@Override
	public void onClick(View view) {
		
		switch(view.getId())
		{
			case R.id.img_data_select_cancel:
			case R.id.btn_data_select_cancel:
				this.finish();
				break;
			case R.id.btn_data_select_ok:
				
				Intent data=new Intent();
				data.putExtra("year", years.get(yearWheel.getCurrentItem()));
				data.putExtra("month", months.get(monthWheel.getCurrentItem()));
				data.putExtra("day", days.get(dayWheel.getCurrentItem()));
		
				setResult(20,data);
				this.finish();
				
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_data);
		
		try
		{
			// A missing extra leaves initialValue null, which the check at the end of onCreate
			// handles.
			initialValue=this.getIntent().getStringExtra("brotherStr");
		}catch(Exception ex)
		{}
		
		titleView=(TextView)this.findViewById(R.id.tv_data_select_title);
		cancelImage=(ImageView)this.findViewById(R.id.img_data_select_cancel);
		
		yearWheel = (TimeView) this.findViewById(R.id.vsas_year);
		monthWheel = (TimeView)this.findViewById(R.id.vsas_month);
		dayWheel = (TimeView) this.findViewById(R.id.vsas_day);
		
		cancelButton=(Button)this.findViewById(R.id.btn_data_select_cancel);
		okButton=(Button) this.findViewById(R.id.btn_data_select_ok);
		
		cancelImage.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		okButton.setOnClickListener(this);
		
		
		
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日");     
		    
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间          
        String str = formatter.format(curDate);  
        titleView.setText(str);
		
        Calendar calendar = Calendar.getInstance();
        
		// i runs from 0 to 60, so years holds the current year minus 60 up to the current year,
		// oldest first.
		for(int i=0;i<61;i++)
		{
			Integer k=calendar.get(Calendar.YEAR)-60+i;
			
			years.add(k+"");
		}
		
		ArrayWheelAdapter yearAdapter = new ArrayWheelAdapter(this, years);
		yearWheel.setViewAdapter(yearAdapter);
		
		
		for(int i=1;i<=12;i++)
		{
			if(i<10)
			{
				months.add("0"+i);
			}else{
				months.add(i+"");
			}
		}
		
		ArrayWheelAdapter monthAdapter = new ArrayWheelAdapter(this, months);
		monthWheel.setViewAdapter(monthAdapter);
		
		// The initial day list is sized from whatever items the year and month wheels show at this
		// point.
		int selectedYear=Integer.parseInt(this.years.get(yearWheel.getCurrentItem()));
		int selectedMonth=Integer.parseInt(this.months.get(monthWheel.getCurrentItem()));;
		
		days.addAll(getDaysInMonth(selectedYear,selectedMonth));
		
		ArrayWheelAdapter dayAdapter = new ArrayWheelAdapter(this, days);
		dayWheel.setViewAdapter(dayAdapter);
		
		yearWheel.addScrollingListener(new YearScrollListener(this));
		yearWheel.addChangingListener(new YearChangingListener(this));
		
		monthWheel.addScrollingListener(new MonthScrollListener(this));
		monthWheel.addChangingListener(new MonthChangingListener(this));

		dayWheel.addScrollingListener(new DayScrollListener(this));
		
		// Preselection only runs for a value that splits on '-' into exactly three parts; other
		// forms keep the defaults. Parts must match the padded strings: month "3" matches nothing
		// and falls back to index 0, while "03" matches.
		if(initialValue!=null&&!"".equals(initialValue))
		{
			String[] array=initialValue.split("-");
			if(array==null||array.length!=3)
				return;

			yearWheel.setCurrentItem(indexOfYear(array[0]));
			monthWheel.setCurrentItem(indexOfMonth(array[1]));
			dayWheel.setCurrentItem(indexOfDay(array[2]));
			
			// Fresh adapters are installed with setCurrentIndex given each wheel's selection.
			ArrayWheelAdapter curYearAdapter = new ArrayWheelAdapter(this, years);
			curYearAdapter.setCurrentIndex(yearWheel.getCurrentItem());
			yearWheel.setViewAdapter(curYearAdapter);
			
			ArrayWheelAdapter curMonthAdapter = new ArrayWheelAdapter(this, months);
			curMonthAdapter.setCurrentIndex(monthWheel.getCurrentItem());
			monthWheel.setViewAdapter(curMonthAdapter);

			ArrayWheelAdapter curDayAdapter = new ArrayWheelAdapter(this, days);
			curDayAdapter.setCurrentIndex(dayWheel.getCurrentItem());
			dayWheel.setViewAdapter(curDayAdapter);
		}
	}
}
