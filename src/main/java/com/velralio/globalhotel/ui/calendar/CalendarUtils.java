package com.velralio.globalhotel.ui.calendar; public class CalendarUtils {}
