package com.velralio.globalhotel.ui; public abstract class CheckableFlowAdapter<T> {}
