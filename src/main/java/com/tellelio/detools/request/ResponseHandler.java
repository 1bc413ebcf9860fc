package com.tellelio.detools.request;

class ResponseHandler extends com.d.a.a.f {

    final RequestManager manager;

    final HttpRequest request;

    ResponseHandler(RequestManager manager, HttpRequest request) {
        this.manager = manager;
        this.request = request;
    }

    @Override
    public void a(){
        manager.onStart(request);
        manager.onProgress(request, 0);
    }

    @Override
    public void b() {
        manager.onProgress(request, 1);
        manager.onFinish(request);
    }

    @Override
    public void a(Throwable e, String body) {
        // -1 asks RequestManager to choose the code from the exception type.
        manager.onError(request, -1, body, (Exception)e);
    }

    @Override
    public void a(String body) {
        manager.onResponse(request, body);
    }

}
